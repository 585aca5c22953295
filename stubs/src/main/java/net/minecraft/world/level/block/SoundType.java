// Stand-in for net.minecraft.world.level.block.SoundType (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.block;

/** Names only: the stand-in plays no block sounds. */
public class SoundType {
    public static final SoundType STONE = new SoundType(), AMETHYST = new SoundType(), COPPER = new SoundType(),
            NETHERITE_BLOCK = new SoundType(), SLIME_BLOCK = new SoundType();
}
