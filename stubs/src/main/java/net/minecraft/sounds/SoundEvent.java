// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location); }
}
