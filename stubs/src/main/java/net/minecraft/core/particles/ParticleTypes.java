// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Plain named objects, not entered in any registry as the game's types are.
     */
    public static final SimpleParticleType ANGRY_VILLAGER = new SimpleParticleType("angry_villager"),
            BUBBLE = new SimpleParticleType("bubble"),
            BUBBLE_COLUMN_UP = new SimpleParticleType("bubble_column_up"),
            BUBBLE_POP = new SimpleParticleType("bubble_pop"),
            CLOUD = new SimpleParticleType("cloud"),
            END_ROD = new SimpleParticleType("end_rod"),
            FLAME = new SimpleParticleType("flame"),
            PORTAL = new SimpleParticleType("portal"),
            REVERSE_PORTAL = new SimpleParticleType("reverse_portal"),
            SCULK_SOUL = new SimpleParticleType("sculk_soul"),
            SONIC_BOOM = new SimpleParticleType("sonic_boom"),
            SPLASH = new SimpleParticleType("splash");
}
