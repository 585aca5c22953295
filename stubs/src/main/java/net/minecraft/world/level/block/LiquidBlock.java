// Stand-in for net.minecraft.world.level.block.LiquidBlock (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    /**
     * Always source fluid here; Minecraft varies it with the LEVEL property.
     */
    protected FluidState getFluidState(BlockState state) { return fluid.defaultFluidState(); }
}
