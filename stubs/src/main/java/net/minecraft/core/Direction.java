// Stand-in for net.minecraft.core.Direction (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.core;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX, stepY, stepZ;

    Direction(int x, int y, int z) {
        stepX = x;
        stepY = y;
        stepZ = z;
    }

    public int getStepX() { return stepX; }

    public int getStepY() { return stepY; }

    public int getStepZ() { return stepZ; }

    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }

    public static Direction fromYRot(double yRot) { return List.of(SOUTH, WEST, NORTH, EAST).get(Math.floorMod(Mth.floor(yRot / 90.0 + 0.5), 4)); }

    /**
     * UP and DOWN come back unchanged here; the game throws IllegalStateException.
     */
    public Direction getClockWise() {
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; };
    }

    /**
     * For UP this gives DOWN, and DOWN gives UP; the game throws.
     */
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }

    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    public enum Axis { X, Y, Z }

    public enum Plane implements Predicate<Direction> {
        HORIZONTAL;

        public boolean test(Direction d) { return d != null && d.stepY == 0; }
    }
}
