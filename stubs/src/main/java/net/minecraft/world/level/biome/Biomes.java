// Stand-in for net.minecraft.world.level.biome.Biomes (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains"), OCEAN = key("ocean"), NETHER_WASTES = key("nether_wastes"), THE_END = key("the_end");

    private static ResourceKey<Biome> key(String name) { return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name)); }
}
