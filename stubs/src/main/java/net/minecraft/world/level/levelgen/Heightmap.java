// Stand-in for net.minecraft.world.level.levelgen.Heightmap (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /** Both count blocks with collision or fluid (no leaves here). */
    public enum Types { MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
