// Stand-in for net.minecraft.world.entity.EquipmentSlot (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY
}
