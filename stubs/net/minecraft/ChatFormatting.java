// Stand-in for the host (Minecraft): the chat formats the mod uses.
package net.minecraft;

public enum ChatFormatting { YELLOW, RED, GREEN, WHITE, BOLD }
