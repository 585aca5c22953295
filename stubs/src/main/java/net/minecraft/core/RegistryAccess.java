// Stand-in for net.minecraft.core.RegistryAccess (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key);
}
