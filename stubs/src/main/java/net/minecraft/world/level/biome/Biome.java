// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.biome;

public class Biome {
    private final MobSpawnSettings mobSettings;

    /** Stand-in constructor: a biome here is its spawn settings. */
    public Biome(MobSpawnSettings mobSettings) { this.mobSettings = mobSettings; }

    public MobSpawnSettings getMobSettings() { return mobSettings; }
}
