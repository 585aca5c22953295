// Stand-in for net.minecraft.core.HolderLookup (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
