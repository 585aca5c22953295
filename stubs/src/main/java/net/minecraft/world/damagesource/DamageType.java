// Stand-in for net.minecraft.world.damagesource.DamageType (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
