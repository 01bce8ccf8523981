// Stand-in for the host (Minecraft): a player selector, a player's name or @a, resolved against the players online.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91470_() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) {
        String selector = context.getArgument(name, String.class);
        return context.getSource().online.stream()
                .filter(p -> selector.equals("@a") || p.m_36316_().getName().equalsIgnoreCase(selector)).toList();
    }
}
