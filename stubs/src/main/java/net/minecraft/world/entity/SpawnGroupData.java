// Stand-in for net.minecraft.world.entity.SpawnGroupData (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
