// Stand-in for net.minecraft.world.level.material.PushReaction (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, BLOCK
}
