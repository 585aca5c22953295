// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = Arrays.asList(filled(36));
    public final List<ItemStack> offhand = Arrays.asList(filled(1));
    public int selected;

    private static ItemStack[] filled(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.EMPTY);
        return a;
    }

    public ItemStack getSelected() { return items.get(selected); }

    /**
     * Unlike the game, the offhand is never filled and the selected slot gets no priority when
     * partial stacks are topped up.
     */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack here = items.get(i);
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int n = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                    here.grow(n);
                    stack.shrink(n);
                } else if (pass == 1 && here.isEmpty()) {
                    items.set(i, stack.copy());
                    stack.setCount(0);
                }
            }
        }
        return stack.isEmpty();
    }

    public int countItem(Item item) {
        int n = 0;
        for (ItemStack s : items) if (s.is(item)) n += s.getCount();
        return n + (offhand.get(0).is(item) ? offhand.get(0).getCount() : 0);
    }
}
