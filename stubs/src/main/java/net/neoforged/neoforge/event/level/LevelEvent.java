// Stand-in for net.neoforged.neoforge.event.level.LevelEvent (NeoForge 21.1), made to run the mod here.
package net.neoforged.neoforge.event.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.Event;

public class LevelEvent extends Event {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    /** Posted by the natural spawner with the biome's list; listeners may add entries, the spawner then picks from getSpawnerDataList. */
    public static class PotentialSpawns extends LevelEvent {
        private final MobCategory mobCategory;
        private final BlockPos pos;
        private final List<MobSpawnSettings.SpawnerData> list;

        public PotentialSpawns(LevelAccessor level, MobCategory category, BlockPos pos, List<MobSpawnSettings.SpawnerData> oldList) {
            super(level);
            this.mobCategory = category;
            this.pos = pos;
            this.list = new ArrayList<>(oldList);
        }

        public MobCategory getMobCategory() {
            return mobCategory;
        }

        public BlockPos getPos() {
            return pos;
        }

        /**
         * Returns the backing list itself, so callers can change it; NeoForge returns an
         * unmodifiable view and offers removeSpawnerData for removal.
         */
        public List<MobSpawnSettings.SpawnerData> getSpawnerDataList() {
            return list;
        }

        public void addSpawnerData(MobSpawnSettings.SpawnerData data) {
            list.add(data);
        }
    }
}
