// Stand-in for the host (Minecraft): the sound category the mod uses.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
