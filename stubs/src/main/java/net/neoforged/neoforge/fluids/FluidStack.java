// Stand-in for net.neoforged.neoforge.fluids.FluidStack (NeoForge 21.1), made to run the mod here.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * The amount is fixed here, with no setAmount, grow or shrink, unlike NeoForge's mutable
 * FluidStack.
 */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean isEmpty() {
        return amount <= 0 || fluid == Fluids.EMPTY;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public FluidStack copyWithAmount(int amount) {
        return amount <= 0 ? EMPTY : new FluidStack(fluid, amount);
    }
}
