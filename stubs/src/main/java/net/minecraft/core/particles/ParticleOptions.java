// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
