// Stand-in for net.minecraft.world.level.material.MapColor (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor COLOR_ORANGE = new MapColor(), COLOR_CYAN = new MapColor(), COLOR_PURPLE = new MapColor();
}
