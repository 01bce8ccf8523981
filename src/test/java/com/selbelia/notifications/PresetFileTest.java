/*
 * Checks how the mod reads a presets file that exists before it loads, by writing one and then
 * sending its presets. Two names that differ only in case count as one, and the later entry's type
 * and message are the ones sent. The type Warn is read as warn, and the unknown type shout sends
 * like tell.
 */
package com.selbelia.notifications;

import static com.selbelia.notifications.NotifyCommandsTest.FILE;
import static com.selbelia.notifications.NotifyCommandsTest.notice;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.selbelia.notifications.preset.PresetManager;

import host.Runner;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own whose presets file is written before the mod loads (see the pom). */
class PresetFileTest {
    @Test
    void fileWrittenBeforehandLoadsByItsRules() throws Exception {
        // Needed because no earlier load has made the config folder in this JVM.
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, """
                {"presets": [
                  {"name": "Storm", "type": "tell", "message": "first"},
                  {"name": "STORM", "type": "Warn", "message": "Take cover"},
                  {"name": "hello", "type": "shout", "message": "Welcome"},
                  {"name": "blank", "type": "warn", "message": ""},
                  {"type": "warn", "message": "no name"}
                ]}""");
        CommandDispatcher<CommandSourceStack> dispatcher = Runner.load();
        ServerPlayer alex = new ServerPlayer(new GameProfile("Alex"));
        ServerPlayer steve = new ServerPlayer(new GameProfile("Steve"));
        CommandSourceStack console = new CommandSourceStack(4, List.of(alex, steve));

        // Two of five entries remain: the merged storm and hello; the empty message and the
        // nameless entry are dropped.
        assertEquals(2, PresetManager.all().size());
        dispatcher.execute("notify preset storm Alex", console);
        dispatcher.execute("notify preset hello Steve", console);
        assertEquals(notice(true, "Take cover"), alex.received);
        assertEquals(notice(false, "Welcome"), steve.received);
    }
}
