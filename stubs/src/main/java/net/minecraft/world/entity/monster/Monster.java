// Stand-in for net.minecraft.world.entity.monster.Monster (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 5;
    }

    public static AttributeSupplier.Builder createMonsterAttributes() {
        return createMobAttributes().add(Attributes.ATTACK_DAMAGE);
    }

    @Override
    public SoundSource getSoundSource() { return SoundSource.HOSTILE; }

    public static boolean checkMonsterSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Only SPAWNER skips the light test here, which compares brightness with nextInt(8); the
        // game also checks sky light and the dimension's limits.
        return level.getDifficulty() != Difficulty.PEACEFUL
                && (spawnType == MobSpawnType.SPAWNER || level.getMaxLocalRawBrightness(pos) <= random.nextInt(8))
                && checkMobSpawnRules(type, level, spawnType, pos, random);
    }
}
