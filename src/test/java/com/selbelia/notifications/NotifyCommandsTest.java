/*
 * Drives the mod's notify and prenotify commands as a level-4 console with two players online,
 * Alex and Steve. Each test checks what each player receives, the number a command returns, the
 * last feedback line and the presets JSON under config. load runs once for the class, so every
 * test shares one dispatcher and one presets file, and presets set by one test stay for later
 * ones. The players and console are fields, so JUnit's default of a new instance per test gives
 * each test fresh ones with empty records.
 */
package com.selbelia.notifications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.Runner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own that starts with no presets file (see the pom). */
class NotifyCommandsTest {
    /**
     * Relative, so it resolves against the working directory, the folder the FMLPaths stub also
     * gives as config.
     */
    static final Path FILE = Path.of("config", "ferventes_admin_notifications.json");
    static CommandDispatcher<CommandSourceStack> dispatcher;
    /**
     * The file text as the first load left it, kept because later tests rewrite the file.
     */
    static String createdFile;

    final ServerPlayer alex = new ServerPlayer(new GameProfile("Alex"));
    final ServerPlayer steve = new ServerPlayer(new GameProfile("Steve"));
    /**
     * Level 4 passes the commands' permission requirement, which a level-0 source fails in
     * failuresSendNothingAndSayWhy.
     */
    final CommandSourceStack console = new CommandSourceStack(4, List.of(alex, steve));

    @BeforeAll
    static void load() throws Exception {
        // Deleting first means any file found afterwards was written by the load.
        Files.deleteIfExists(FILE);
        dispatcher = Runner.load();
        createdFile = Files.readString(FILE);
    }

    /** What a player receives for one notice. */
    static List<String> notice(boolean warn, String message) {
        // Warn gets RED and pitch 0.5, anything else YELLOW and pitch 1.0; notice(false, "hi")
        // gives chat "[YELLOW, BOLD]– [YELLOW, BOLD]hi", the action-bar line, then sound f_12210_
        // at pitch 1.0.
        String color = warn ? "RED" : "YELLOW";
        return List.of("chat: [" + color + ", BOLD]– [" + color + ", BOLD]" + message,
                "action bar: [YELLOW, BOLD][!] [WHITE]Notification received",
                "sound: " + (warn ? "f_12214_" : "f_12210_") + " PLAYERS volume 1.0 pitch " + (warn ? "0.5" : "1.0"));
    }

    /**
     * Returns the command's own result: the players notified, 1 for a preset set or removed, and 0
     * for a refused line.
     */
    int run(String line) throws CommandSyntaxException {
        return dispatcher.execute(line, console);
    }

    static JsonArray presetsIn(String json) {
        // Presets sit in the top-level presets array.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("presets");
    }

    static JsonArray presetsInFile() throws IOException {
        return presetsIn(Files.readString(FILE));
    }

    String lastFeedback() {
        // Throws IndexOutOfBoundsException if the console has had no feedback yet.
        return console.feedback.get(console.feedback.size() - 1);
    }

    @Test
    void setupCreatesAnEmptyPresetsFile() {
        // With no file present, loading writes one whose presets array is empty.
        assertEquals(0, presetsIn(createdFile).size());
    }

    @Test
    void tellNotifiesEachTargetAndNamesOrCountsThem() throws Exception {
        // @a matches both online players, so the result is 2.
        assertEquals(2, run("notify tell @a Server restarts soon"));
        assertEquals(notice(false, "Server restarts soon"), alex.received);
        assertEquals(notice(false, "Server restarts soon"), steve.received);
        // Several targets are counted in the feedback; a single one is named, as the next two
        // lines show.
        assertEquals("[GREEN]Notification sent to 2 players", lastFeedback());
        run("notify tell Steve hi");
        assertEquals("[GREEN]Notification sent to Steve", lastFeedback());
    }

    @Test
    void warnIsRedAndLowerAndSendIsNotPartOfTheMessage() throws Exception {
        // The word send after the target is dropped, so the message is only what follows it.
        assertEquals(1, run("notify warn Alex send Stop griefing"));
        assertEquals(notice(true, "Stop griefing"), alex.received);
        // Only the named target receives anything.
        assertTrue(steve.received.isEmpty());
    }

    @Test
    void setStoresTheLastWordAsNameInTheFile() throws Exception {
        // The last word becomes the name and the words before it the message, so this stores
        // restart with Restart in five minutes.
        assertEquals(1, run("prenotify set warn Restart in five minutes restart"));
        // contains compares parsed JSON, so field order and spacing in the file don't matter.
        assertTrue(presetsInFile().contains(JsonParser.parseString(
                "{\"name\":\"restart\",\"type\":\"warn\",\"message\":\"Restart in five minutes\"}")));
    }

    @Test
    void presetSendsWithItsStoredType() throws Exception {
        // Set as storm, then sent as STORM and storm: lookup ignores case, and send before the
        // target is optional.
        run("prenotify set warn Stay inside storm");
        assertEquals(1, run("notify preset STORM send Steve"));
        assertEquals(1, run("notify preset storm Alex"));
        // The stored warn type picks the red notice, though the command line names no type.
        assertEquals(notice(true, "Stay inside"), steve.received);
        assertEquals(notice(true, "Stay inside"), alex.received);
    }

    @Test
    void removeTakesAnyCaseAndRewritesTheFile() throws Exception {
        run("prenotify set tell See you bye");
        // Removal finds the preset set as bye, and the feedback echoes the name as typed.
        assertEquals(1, run("prenotify remove BYE"));
        assertEquals("[GREEN]Preset 'BYE' removed", lastFeedback());
        // Checks the file on disk, not only the presets in memory.
        assertTrue(presetsInFile().asList().stream().noneMatch(p -> p.getAsJsonObject().get("name").getAsString().equals("bye")));
    }

    @Test
    void failuresSendNothingAndSayWhy() throws Exception {
        // Level 0 fails the requirement, so the stub dispatcher reaches no command and throws
        // instead of returning.
        CommandSourceStack player = new CommandSourceStack(0, List.of(alex, steve));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("notify tell @a hi", player));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("prenotify remove restart", player));
        // Each line reaches a command that refuses it: it returns 0 and says why in red; a set
        // with a single word has no message before the name.
        Map<String, String> failures = Map.of(
                "notify tell Nobody hello", "[RED]No targets matched",
                "prenotify set tell restart", "[RED]Usage: /prenotify set tell <message> <name>",
                "notify preset missing @a", "[RED]Preset 'missing' not found",
                "prenotify remove missing", "[RED]Preset 'missing' not found");
        for (Map.Entry<String, String> failure : failures.entrySet()) {
            // The command line doubles as the assertion message, so a failure names the line.
            assertEquals(0, run(failure.getKey()), failure.getKey());
            assertEquals(failure.getValue(), lastFeedback());
        }
        // No refused line sent anything to either player.
        assertTrue(alex.received.isEmpty() && steve.received.isEmpty());
    }
}
