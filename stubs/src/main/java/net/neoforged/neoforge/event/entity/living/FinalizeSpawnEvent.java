// Stand-in for net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent (NeoForge 21.1), made to run the mod here.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import org.jetbrains.annotations.Nullable;

/** Cancelling skips finalizeSpawn; setSpawnCancelled(true) marks the mob so it is not added. */
public class FinalizeSpawnEvent extends Event implements ICancellableEvent {
    /**
     * These fields are final with no setters here, while NeoForge lets listeners change the
     * difficulty and spawn data.
     */
    private final Mob entity;
    private final ServerLevelAccessor level;
    private final double x, y, z;
    private final DifficultyInstance difficulty;
    private final MobSpawnType spawnType;
    @Nullable
    private final SpawnGroupData spawnData;

    public FinalizeSpawnEvent(Mob entity, ServerLevelAccessor level, double x, double y, double z,
            DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData) {
        this.entity = entity;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.difficulty = difficulty;
        this.spawnType = spawnType;
        this.spawnData = spawnData;
    }

    public Mob getEntity() {
        return entity;
    }

    public ServerLevelAccessor getLevel() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public DifficultyInstance getDifficulty() {
        return difficulty;
    }

    public MobSpawnType getSpawnType() {
        return spawnType;
    }

    @Nullable
    public SpawnGroupData getSpawnData() {
        return spawnData;
    }

    public void setSpawnCancelled(boolean cancel) {
        entity.setSpawnCancelled(cancel);
    }
}
