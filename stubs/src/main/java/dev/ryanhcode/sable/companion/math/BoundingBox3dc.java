// Stand-in for dev.ryanhcode.sable.companion.math.BoundingBox3dc (Sable), made to run the mod here.
package dev.ryanhcode.sable.companion.math;

import org.joml.Vector3d;

/** Read-only axis-aligned box. */
public interface BoundingBox3dc {
    double minX();

    double minY();

    double minZ();

    double maxX();

    double maxY();

    double maxZ();

    default double volume() {
        return (maxX() - minX()) * (maxY() - minY()) * (maxZ() - minZ());
    }

    default Vector3d center(Vector3d dest) {
        return dest.set((minX() + maxX()) / 2, (minY() + maxY()) / 2, (minZ() + maxZ()) / 2);
    }
}
