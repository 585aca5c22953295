// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
