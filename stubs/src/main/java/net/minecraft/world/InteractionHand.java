// Stand-in for net.minecraft.world.InteractionHand (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
