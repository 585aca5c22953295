// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    boolean nextBoolean();

    double nextGaussian();

    /**
     * Wraps java.util.Random in this stub, unlike Minecraft, whose create returns its own
     * LegacyRandomSource.
     */
    static RandomSource create() {
        Random r = new Random();
        return new RandomSource() {
            public int nextInt(int bound) { return r.nextInt(bound); }

            public float nextFloat() { return r.nextFloat(); }

            public double nextDouble() { return r.nextDouble(); }

            public boolean nextBoolean() { return r.nextBoolean(); }

            public double nextGaussian() { return r.nextGaussian(); }
        };
    }
}
