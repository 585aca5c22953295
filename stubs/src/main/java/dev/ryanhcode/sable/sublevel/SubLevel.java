// Stand-in for dev.ryanhcode.sable.sublevel.SubLevel (Sable), made to run the mod here.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An airship: its blocks live in a plot of the level and are shown in the world through its pose. */
public class SubLevel {
    private final Level level;
    private final LevelPlot plot;
    private final Pose3d pose;
    private boolean removed;

    public SubLevel(Level level, LevelPlot plot, Pose3d pose) {
        this.level = level;
        this.plot = plot;
        this.pose = pose;
    }

    public Level getLevel() {
        return level;
    }

    public LevelPlot getPlot() {
        return plot;
    }

    public Pose3d logicalPose() {
        return pose;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Stand-in: marks the sub-level gone. */
    public void markRemoved() {
        removed = true;
    }

    /** World-space box around the plot box's corners moved by the pose. */
    public BoundingBox3dc boundingBox() {
        BoundingBox3dc b = plot.getBoundingBox();
        double[] lo = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE};
        double[] hi = {-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = 0; i < 8; i++) {
            Vec3 c = pose.transformPosition(new Vec3((i & 1) == 0 ? b.minX() : b.maxX(),
                    (i & 2) == 0 ? b.minY() : b.maxY(), (i & 4) == 0 ? b.minZ() : b.maxZ()));
            double[] p = {c.x, c.y, c.z};
            for (int k = 0; k < 3; k++) {
                lo[k] = Math.min(lo[k], p[k]);
                hi[k] = Math.max(hi[k], p[k]);
            }
        }
        return new BoundingBox3d(lo[0], lo[1], lo[2], hi[0], hi[1], hi[2]);
    }
}
