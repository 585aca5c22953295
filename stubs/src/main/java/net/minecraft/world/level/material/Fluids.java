// Stand-in for net.minecraft.world.level.material.Fluids (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid(null, () -> Blocks.AIR.defaultBlockState()));
    public static final Fluid WATER = register("water", new Fluid(FluidTags.WATER, () -> Blocks.WATER.defaultBlockState()));
    public static final Fluid LAVA = register("lava", new Fluid(FluidTags.LAVA, () -> Blocks.LAVA.defaultBlockState()));

    private static Fluid register(String name, Fluid fluid) { return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid); }
}
