// Stand-in for net.neoforged.neoforge.fluids.capability.templates.FluidTank (NeoForge 21.1), made to run the mod here.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Predicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Fills only when the fluid type matches, since this stub's FluidStack has no components, and it
 * lacks the FluidStack-based drain, getTanks and getTankCapacity that NeoForge's FluidTank has.
 */
public class FluidTank implements IFluidHandler {
    protected Predicate<FluidStack> validator;
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity) {
        this(capacity, s -> true);
    }

    public FluidTank(int capacity, Predicate<FluidStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }

    public boolean isFluidValid(FluidStack stack) {
        return validator.test(stack);
    }

    public int getFluidAmount() {
        return fluid.getAmount();
    }

    public FluidTank readFromNBT(HolderLookup.Provider lookup, CompoundTag nbt) {
        fluid = nbt.contains("id")
                ? new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse(nbt.getString("id"))), nbt.getInt("amount"))
                : FluidStack.EMPTY;
        return this;
    }

    public CompoundTag writeToNBT(HolderLookup.Provider lookup, CompoundTag nbt) {
        if (!fluid.isEmpty()) {
            nbt.putString("id", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString());
            nbt.putInt("amount", fluid.getAmount());
        }
        return nbt;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return fluid;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !isFluidValid(resource)) return 0;
        if (!fluid.isEmpty() && fluid.getFluid() != resource.getFluid()) return 0;
        int n = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (n > 0 && action.execute()) {
            fluid = resource.copyWithAmount(fluid.getAmount() + n);
            onContentsChanged();
        }
        return Math.max(n, 0);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int n = Math.min(fluid.getAmount(), maxDrain);
        if (n <= 0) return FluidStack.EMPTY;
        FluidStack out = fluid.copyWithAmount(n);
        if (action.execute()) {
            fluid = fluid.copyWithAmount(fluid.getAmount() - n);
            onContentsChanged();
        }
        return out;
    }

    protected void onContentsChanged() {
    }
}
