// Stand-in for dev.ryanhcode.sable.companion.math.Pose3d (Sable), made to run the mod here.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaterniond;
import org.joml.Vector3d;

/** Plot space to world: world = position + orientation * (plot - rotationPoint). The parts are mutable, so a run can move the airship. */
public record Pose3d(Vector3d position, Quaterniond orientation, Vector3d rotationPoint) {
    public Vec3 transformPosition(Vec3 plot) {
        Vector3d v = orientation.transform(new Vector3d(plot.x, plot.y, plot.z).sub(rotationPoint)).add(position);
        return new Vec3(v.x, v.y, v.z);
    }

    public Vec3 transformPositionInverse(Vec3 world) {
        Vector3d v = orientation.transformInverse(new Vector3d(world.x, world.y, world.z).sub(position)).add(rotationPoint);
        return new Vec3(v.x, v.y, v.z);
    }
}
