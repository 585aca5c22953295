// Stand-in for net.minecraft.world.level.material.Fluid (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

/** One source fluid per kind (no flowing fluids here). */
public class Fluid {
    final TagKey<Fluid> tag;
    final Supplier<BlockState> block;
    private final FluidState defaultState = new FluidState(this);

    Fluid(TagKey<Fluid> tag, Supplier<BlockState> block) {
        this.tag = tag;
        this.block = block;
    }

    public final FluidState defaultFluidState() { return defaultState; }

    public boolean isSame(Fluid other) { return other == this; }
}
