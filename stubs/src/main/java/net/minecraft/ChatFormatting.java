// Stand-in for net.minecraft.ChatFormatting (Minecraft 1.21.1), made to run the mod here.
package net.minecraft;

public enum ChatFormatting {
    GRAY
}
