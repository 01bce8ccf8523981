// Stand-in for the host (Minecraft): an online player; what it receives is printed with its name and kept.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class ServerPlayer {
    private final GameProfile profile;
    public final List<String> received = new ArrayList<>();

    public ServerPlayer(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public void m_213846_(Component message) {
        receive("chat: " + message);
    }

    public void m_5661_(Component message, boolean overlay) {
        receive((overlay ? "action bar: " : "chat: ") + message);
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        receive("sound: " + sound + " " + source + " volume " + volume + " pitch " + pitch);
    }

    private void receive(String what) {
        // Nothing goes to a client here; each message or sound is only recorded and printed.
        received.add(what);
        System.out.println("[" + profile.getName() + "] " + what);
    }
}
