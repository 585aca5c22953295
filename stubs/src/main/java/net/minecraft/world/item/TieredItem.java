// Stand-in for net.minecraft.world.item.TieredItem (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.durability(tier.getUses()));
        this.tier = tier;
    }
}
