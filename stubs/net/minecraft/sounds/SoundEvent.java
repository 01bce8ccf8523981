// Stand-in for the host (Minecraft): a sound, known by its name.
package net.minecraft.sounds;

public record SoundEvent(String name) {
    @Override
    public String toString() {
        return name;
    }
}
