// Stand-in for net.minecraft.world.item.UseAnim (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT, DRINK, BLOCK, BOW, SPEAR, CROSSBOW, SPYGLASS, TOOT_HORN, BRUSH
}
