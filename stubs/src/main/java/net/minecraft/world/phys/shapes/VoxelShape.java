// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.phys.shapes;

/** Plain shapes: empty or the full cube. */
public class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) { this.empty = empty; }

    public boolean isEmpty() { return empty; }
}
