// Stand-in for net.minecraft.world.level.levelgen.structure.Structure (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
