// Stand-in for net.minecraft.network.syncher.EntityDataAccessor (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
