package com.nortevo.mod.util;

import com.nortevo.mod.entity.ShulkerWhaleEntity;
import com.nortevo.mod.entity.NorteVoEntity;
import com.nortevo.mod.entity.SplasherEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Shared block-break roll for the Hammerhead, Splasher and Shulker Whale:
 * <em>chance = tier baseline × (REFERENCE_HARDNESS / block_hardness)</em>,
 * clamped to [0, 1]. Negative hardness (indestructible blocks) never breaks.
 */
public final class BlockBreakHelper {
    private BlockBreakHelper() {}

    /** Hardness at which the break chance equals the tier's baseline. */
    public static final float REFERENCE_HARDNESS = 2.0f;

    /**
     * Attacker tier; each tier carries its baseline break chance.
     */
    public enum AttackerTier {
        HAMMERHEAD     (0.45),
        SPLASHER       (0.70),
        SHULKER_WHALE  (0.90);

        private final double planksChance;
        AttackerTier(double planksChance) { this.planksChance = planksChance; }
        /** Baseline break probability at REFERENCE_HARDNESS. */
        public double planksChance() { return planksChance; }
    }

    /** Map a concrete mob class to its tier. */
    public static AttackerTier tierOf(Mob mob) {
        if (mob instanceof ShulkerWhaleEntity) return AttackerTier.SHULKER_WHALE;
        if (mob instanceof SplasherEntity    ) return AttackerTier.SPLASHER;
        if (mob instanceof NorteVoEntity   ) return AttackerTier.HAMMERHEAD;
        return AttackerTier.HAMMERHEAD; // unknown attacker falls back to the lowest tier
    }

    /**
     * Probability that a block with the given destroy-speed (hardness)
     * will be broken by a single roll by the given tier.<br>
     * <pre>
     *   chance = base * (REFERENCE_HARDNESS / hardness)
     *   chance = clamp(chance, 0.0, 1.0)
     * </pre>
     * A hardness of 0.0 would divide by zero; it returns 1.5 × base,
     * capped at 1.0. A negative hardness short-circuits to 0.0.
     */
    public static double chanceForHardness(float hardness, AttackerTier tier) {
        if (hardness < 0) return 0.0;
        if (hardness <= 0) return Math.min(1.0, tier.planksChance() * 1.5);
        double chance = tier.planksChance() * ((double) REFERENCE_HARDNESS / hardness);
        if (chance < 0)            return 0.0;
        if (chance > 1)            return 1.0;
        return chance;
    }

    /**
     * Break chance for the block at the given position; air is never broken.
     */
    public static double chanceFor(BlockGetter level, BlockPos pos, BlockState state, AttackerTier tier) {
        if (state.isAir()) return 0.0;
        float hardness = state.getDestroySpeed(level, pos);
        return chanceForHardness(hardness, tier);
    }

    /**
     * Convenience: pull the hardness and roll the dice in one call. Returns
     * true if the block should break.
     */
    public static boolean rollBreak(
            BlockGetter level, BlockPos pos, BlockState state,
            AttackerTier tier, RandomSource rng) {
        double chance = chanceFor(level, pos, state, tier);
        return chance > 0 && rng.nextDouble() < chance;
    }

    /**
     * Convenience: classify the mob, pull hardness, roll. Returns true if
     * the block should break.
     */
    public static boolean rollBreak(BlockGetter level, BlockPos pos, BlockState state, Mob mob) {
        return rollBreak(level, pos, state, tierOf(mob), mob.getRandom());
    }
}
