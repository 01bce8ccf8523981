// Stand-in for the host (Minecraft): who runs a command, with a permission level and the players online;
// the feedback it is told is printed and kept.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final int permissionLevel;
    public final List<ServerPlayer> online;
    public final List<String> feedback = new ArrayList<>();

    public CommandSourceStack(int permissionLevel, List<ServerPlayer> online) {
        this.permissionLevel = permissionLevel;
        this.online = online;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        m_81352_(message.get());
    }

    public void m_81352_(Component message) {
        feedback.add(message.toString());
        System.out.println("[Console] " + message);
    }
}
