// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, HOSTILE, NEUTRAL, PLAYERS
}
