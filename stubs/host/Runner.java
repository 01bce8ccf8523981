// Stand-in for the host: loads the mod as the loader does, puts the players named on the command line
// online, then runs each line of standard input as a command of the server console.
package host;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Runner {
    /**
     * Constructs each @Mod class beside this runner, posts common setup on the mod bus, then command
     * registration on the game bus, and returns the dispatcher that holds the commands.
     */
    public static CommandDispatcher<CommandSourceStack> load() throws Exception {
        // Each call constructs the mods again and adds their listeners to the same static buses;
        // Forge constructs each mod once.
        Path classes = Path.of(Runner.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Runner.class.getClassLoader());
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    public static void main(String[] players) throws Exception {
        CommandDispatcher<CommandSourceStack> dispatcher = load();
        List<ServerPlayer> online = new ArrayList<>();
        for (String name : players) online.add(new ServerPlayer(new GameProfile(name)));
        CommandSourceStack console = new CommandSourceStack(4, online);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                dispatcher.execute(line.strip(), console);
            } catch (CommandSyntaxException e) {
                System.out.println("[Console] " + e.getMessage());
            }
        }
    }
}
