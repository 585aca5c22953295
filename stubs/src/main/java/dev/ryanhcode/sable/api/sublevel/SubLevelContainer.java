// Stand-in for dev.ryanhcode.sable.api.sublevel.SubLevelContainer (Sable), made to run the mod here.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaterniond;
import org.joml.Vector3d;

/** The sub-levels (airships) of one level. */
public class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = new HashMap<>();
    private final Level level;
    private final List<SubLevel> subLevels = new ArrayList<>();

    private SubLevelContainer(Level level) {
        this.level = level;
    }

    public static SubLevelContainer getContainer(Level level) {
        return CONTAINERS.computeIfAbsent(level, SubLevelContainer::new);
    }

    public List<SubLevel> getAllSubLevels() {
        return subLevels;
    }

    /** Stand-in: a sub-level made of this level's blocks between from and to (its plot), shown in the world moved by offset. */
    public SubLevel createSubLevel(BlockPos from, BlockPos to, Vec3 offset) {
        LevelPlot plot = new LevelPlot(level, from, to);
        Vector3d centre = plot.getBoundingBox().center(new Vector3d());
        Pose3d pose = new Pose3d(new Vector3d(centre).add(offset.x, offset.y, offset.z), new Quaterniond(), centre);
        SubLevel subLevel = new SubLevel(level, plot, pose);
        subLevels.add(subLevel);
        return subLevel;
    }

    /** Stand-in: takes a sub-level away; handles to it go stale. */
    public void removeSubLevel(SubLevel subLevel) {
        subLevel.markRemoved();
        subLevels.remove(subLevel);
    }
}
