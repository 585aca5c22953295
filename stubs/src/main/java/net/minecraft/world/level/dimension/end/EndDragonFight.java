// Stand-in for net.minecraft.world.level.dimension.end.EndDragonFight (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.dimension.end;

public class EndDragonFight {
    private boolean previouslyKilled;

    public boolean hasPreviouslyKilledDragon() { return previouslyKilled; }

    /** Stand-in: records a dragon kill, as the fight does when the dragon dies. */
    public void setPreviouslyKilled(boolean killed) { previouslyKilled = killed; }
}
