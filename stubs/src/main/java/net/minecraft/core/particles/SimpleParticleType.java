// Stand-in for net.minecraft.core.particles.SimpleParticleType (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final String name;

    SimpleParticleType(String name) { this.name = name; }

    public String toString() { return name; }
}
