// Stand-in for net.minecraft.world.level.material.FluidState (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    public Fluid getType() { return fluid; }

    public boolean isEmpty() { return fluid.tag == null; }

    public boolean is(TagKey<Fluid> tag) { return tag.equals(fluid.tag); }

    public BlockState createLegacyBlock() { return fluid.block.get(); }
}
