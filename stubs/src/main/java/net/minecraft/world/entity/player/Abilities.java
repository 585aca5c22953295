// Stand-in for net.minecraft.world.entity.player.Abilities (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean instabuild;
    public boolean mayBuild = true;
}
