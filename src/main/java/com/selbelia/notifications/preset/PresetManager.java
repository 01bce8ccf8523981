/*
 * Keeps the notification presets in a concurrent map keyed by lowercased name and mirrors it to a
 * JSON file in the config directory. Every public method first calls lazyInit, which loads the
 * file once, and savePreset and removePreset rewrite the whole file after each change. A load
 * error sets loadFailed, after which saves are skipped so the unreadable file stays as it is,
 * while in-memory changes still take effect.
 */
package com.selbelia.notifications.preset;

import com.selbelia.notifications.FerventesAdminNotifications;
import com.selbelia.notifications.command.AdminNotifyCommands;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.loading.FMLPaths;

public class PresetManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<String, Preset> PRESETS = new ConcurrentHashMap<>();
    /**
     * Set even when load fails, so a broken file is not re-read during this run.
     */
    private static boolean initialized = false;
    /**
     * Set when the file exists but could not be read; save then leaves it as it is.
     */
    private static boolean loadFailed = false;

    private static Path filePath() {
        return FMLPaths.CONFIGDIR.get().resolve("ferventes_admin_notifications.json");
    }

    /**
     * Synchronized so two first callers can't both load, and the mutating methods share the same
     * lock, so a load never interleaves with a save.
     */
    public static synchronized void lazyInit() {
        if (!initialized) {
            load();
            initialized = true;
        }
    }

    /**
     * Not synchronized: reads rely on the ConcurrentHashMap and may run alongside a save.
     */
    public static Preset getPreset(String name) {
        lazyInit();
        if (name == null) return null;
        return PRESETS.get(name.toLowerCase());
    }

    public static Collection<Preset> all() {
        lazyInit();
        // A read-only view of the live map, so later saves and removals show through it.
        return Collections.unmodifiableCollection(PRESETS.values());
    }

    public static synchronized void savePreset(Preset preset) {
        lazyInit();
        // The key is lowercased, but the record keeps the original casing, which is what gets
        // written to the file.
        PRESETS.put(preset.name().toLowerCase(), preset);
        save();
    }

    public static synchronized boolean removePreset(String name) {
        lazyInit();
        if (name == null) return false;
        boolean removed = PRESETS.remove(name.toLowerCase()) != null;
        if (removed) save();
        return removed;
    }

    private static void load() {
        // Clearing first makes a load a full replacement of the map rather than a merge.
        PRESETS.clear();
        Path path = filePath();
        if (!Files.exists(path)) {
            // Writes an empty presets array so a fresh install gets a file to edit.
            save(); // write default empty file
            return;
        }
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            JsonObject root = GSON.fromJson(r, JsonObject.class);
            // An empty file parses to null and leaves the map empty without marking a failure.
            if (root == null) return;
            JsonArray arr = root.has("presets") && root.get("presets").isJsonArray() ? root.getAsJsonArray("presets") : new JsonArray();
            for (JsonElement el : arr) {
                if (!el.isJsonObject()) continue;
                JsonObject o = el.getAsJsonObject();
                String name = o.has("name") ? o.get("name").getAsString() : null;
                // A missing type defaults to tell, and any value other than 'warn' in any case is
                // also read as TELL; entries without a name or with an empty message are dropped.
                String typeStr = o.has("type") ? o.get("type").getAsString() : "tell";
                String message = o.has("message") ? o.get("message").getAsString() : "";
                if (name == null || message.isEmpty()) continue;
                AdminNotifyCommands.NotifyType type = "warn".equalsIgnoreCase(typeStr) ? AdminNotifyCommands.NotifyType.WARN : AdminNotifyCommands.NotifyType.TELL;
                // Names differing only in case collapse to one key, and the later entry in the
                // array wins.
                PRESETS.put(name.toLowerCase(), new Preset(name, type, message));
            }
        } catch (IOException | JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            // Covers I/O errors, malformed JSON and values of the wrong kind; entries read before
            // the error stay in the map, while this flag stops saves from replacing the file.
            loadFailed = true;
            FerventesAdminNotifications.LOGGER.error("Failed to load presets: {}", e.toString());
        }
    }

    private static void save() {
        Path path = filePath();
        // Nothing clears loadFailed, so every save for the rest of the run is skipped.
        if (loadFailed) {
            FerventesAdminNotifications.LOGGER.error("Presets not saved: {} could not be loaded", path);
            return;
        }
        try {
            if (!Files.exists(path.getParent())) {
                Files.createDirectories(path.getParent());
            }
            JsonObject root = new JsonObject();
            JsonArray arr = new JsonArray();
            // The whole map is written each time, and entry order follows map iteration rather
            // than insertion.
            for (Preset p : PRESETS.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("name", p.name());
                o.addProperty("type", p.type() == AdminNotifyCommands.NotifyType.WARN ? "warn" : "tell");
                o.addProperty("message", p.message());
                arr.add(o);
            }
            root.add("presets", arr);
            // newBufferedWriter truncates the existing file, so the new JSON fully replaces the
            // old contents.
            try (Writer w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(root, w);
            }
        } catch (IOException e) {
            // A failed write is only logged: the change stays in memory and the caller is not
            // told.
            FerventesAdminNotifications.LOGGER.error("Failed to save presets: {}", e.toString());
        }
    }
}
