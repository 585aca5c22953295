// Stand-in for net.minecraft.util.StringRepresentable (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.util;

public interface StringRepresentable {
}
