// Stand-in for net.minecraft.world.item.Tier (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
