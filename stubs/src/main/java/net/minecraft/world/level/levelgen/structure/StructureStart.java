// Stand-in for net.minecraft.world.level.levelgen.structure.StructureStart (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    private final Structure structure;
    private final BoundingBox box;

    /** Stand-in constructor: a placed structure and the box its pieces fill. */
    public StructureStart(Structure structure, BoundingBox box) {
        this.structure = structure;
        this.box = box;
    }

    public Structure getStructure() { return structure; }

    public BoundingBox getBoundingBox() { return box; }

    public boolean isValid() { return true; }
}
