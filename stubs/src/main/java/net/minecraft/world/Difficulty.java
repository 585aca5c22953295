// Stand-in for net.minecraft.world.Difficulty (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
