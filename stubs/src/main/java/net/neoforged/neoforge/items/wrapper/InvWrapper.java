// Stand-in for net.neoforged.neoforge.items.wrapper.InvWrapper (NeoForge 21.1), made to run the mod here.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/** Item handler over a vanilla container (chest, barrel); reuses ItemStackHandler's insert/extract. */
public class InvWrapper extends ItemStackHandler {
    private final Container inv;

    public InvWrapper(Container inv) {
        super(0);
        this.inv = inv;
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        inv.setItem(slot, stack);
        inv.setChanged();
    }

    @Override
    public int getSlots() {
        return inv.getContainerSize();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inv.getItem(slot);
    }

    @Override
    public int getSlotLimit(int slot) {
        return inv.getMaxStackSize();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return inv.canPlaceItem(slot, stack);
    }
}
