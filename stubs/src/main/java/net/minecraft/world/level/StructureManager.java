// Stand-in for net.minecraft.world.level.StructureManager (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    /** Stand-in: places a structure start, as world generation would. */
    public void addStart(StructureStart start) { starts.add(start); }

    public List<StructureStart> startsForStructure(ChunkPos pos, Predicate<Structure> filter) {
        List<StructureStart> out = new ArrayList<>();
        for (StructureStart s : starts) {
            BoundingBox b = s.getBoundingBox();
            // Tests each box against the chunk's 16-block square, e.g. chunk x=2 spans 32..47;
            // Minecraft reads the chunk's stored references instead.
            if (b.maxX() >= pos.x << 4 && b.minX() <= (pos.x << 4) + 15 && b.maxZ() >= pos.z << 4 && b.minZ() <= (pos.z << 4) + 15
                    && filter.test(s.getStructure())) out.add(s);
        }
        return out;
    }
}
