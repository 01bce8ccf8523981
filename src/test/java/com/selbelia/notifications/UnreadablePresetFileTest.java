/*
 * A presets file that can't be parsed must be kept as it was: after loading and setting a new
 * preset, the file still holds exactly the text written.
 */
package com.selbelia.notifications;

import static com.selbelia.notifications.NotifyCommandsTest.FILE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.brigadier.CommandDispatcher;

import host.Runner;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own whose presets file can't be parsed (see the pom). */
class UnreadablePresetFileTest {
    @Test
    void fileThatFailsToLoadIsKept() throws Exception {
        String broken = "{\"presets\": [{\"name\": \"storm\", \"message\": \"Take cover\"}";
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, broken);
        CommandDispatcher<CommandSourceStack> dispatcher = Runner.load();
        // Setting a preset rewrites the file in the other tests; this source has no players
        // online.
        dispatcher.execute("prenotify set tell Hello there greet", new CommandSourceStack(4, List.of()));
        assertEquals(broken, Files.readString(FILE));
    }
}
