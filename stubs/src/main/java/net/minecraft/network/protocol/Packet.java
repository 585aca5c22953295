// Stand-in for net.minecraft.network.protocol.Packet (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
