// Stand-in for net.minecraft.network.syncher.EntityDataSerializer (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
