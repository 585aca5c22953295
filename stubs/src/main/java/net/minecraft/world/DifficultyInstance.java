// Stand-in for net.minecraft.world.DifficultyInstance (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) { this.base = base; }
}
