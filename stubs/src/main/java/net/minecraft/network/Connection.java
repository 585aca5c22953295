// Stand-in for net.minecraft.network.Connection (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.network;

public class Connection {
}
