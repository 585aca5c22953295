// Stand-in for net.minecraft.core.particles.ParticleType (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
