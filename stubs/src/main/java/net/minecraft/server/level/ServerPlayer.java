// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Stand-in constructor. */
    public ServerPlayer(ServerLevel level) {
        super(level);
    }
}
