// Stand-in for net.minecraft.world.entity.EquipmentSlotGroup (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, OFFHAND, HAND
}
