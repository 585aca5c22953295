/*
 * Runs a fork block placed on a burner. When it is powered and the block below is a Blaze burner
 * or splasher burner at FADING heat or higher, it counts as active and mirrors that in its ACTIVE
 * state. Every configured interval it plays a sound, sends a FIREPROOF pulse through
 * ResonatorRepel and starts a five-step flame wave. The wave is then drawn over the following
 * ticks, and powered and pulseTicker are saved.
 */
package com.nortevo.mod.block.entity;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.nortevo.mod.block.FireproofForkBlock;
import com.nortevo.mod.block.SplasherBurnerBlock;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.registry.ModBlockEntities;
import com.nortevo.mod.registry.ModBlocks;
import com.nortevo.mod.util.ResonatorRepel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public class FireproofForkBlockEntity extends BlockEntity {
    private boolean powered;
    private int pulseTicker;
    // Wave progress: -1 idle, >=0 = current ring step
    private int waveStep = -1;
    private int waveCooldown;

    public FireproofForkBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FIREPROOF_FORK.get(), pos, state);
    }

    /**
     * Marks the entity changed only when the value actually flips, so repeated identical updates
     * don't dirty the chunk.
     */
    public void updatePowered(boolean powered) {
        if (this.powered != powered) {
            this.powered = powered;
            setChanged();
        }
    }

    /**
     * Whether the block below is an accepted burner whose heat level is at least fading.
     */
    public static boolean hasHeatBelow(Level level, BlockPos forkPos) {
        BlockState below = level.getBlockState(forkPos.below());
        if (!isAcceptedBurner(below)) {
            return false;
        }
        // The heat property is checked before reading it, so an accepted block without HEAT_LEVEL
        // counts as cold and does not throw.
        if (!below.hasProperty(BlazeBurnerBlock.HEAT_LEVEL)) {
            return false;
        }
        BlazeBurnerBlock.HeatLevel heat = below.getValue(BlazeBurnerBlock.HEAT_LEVEL);
        return heat.isAtLeast(BlazeBurnerBlock.HeatLevel.FADING);
    }

    private static boolean isAcceptedBurner(BlockState state) {
        if (state.getBlock() instanceof BlazeBurnerBlock) {
            return true;
        }
        if (state.getBlock() instanceof SplasherBurnerBlock) {
            return true;
        }
        // Accepts either class, or the exact registered splasher burner block.
        return state.is(ModBlocks.SPLASHER_BURNER.get());
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, FireproofForkBlockEntity be) {
        boolean heated = hasHeatBelow(level, pos);
        boolean active = be.powered && heated;
        be.updateActiveState(level, pos, state, active);
        // The wave runs before the active check, so a wave that has started finishes even if power
        // or heat is lost. A pulse at tick T draws rings at T+1, T+4, T+7, T+10 and T+13.
        if (be.waveStep >= 0) {
            if (be.waveCooldown > 0) {
                be.waveCooldown--;
            } else {
                be.spawnRingStep(level, be.getBlockPos(), be.waveStep);
                be.waveStep++;
                if (be.waveStep >= 5) {
                    be.waveStep = -1;
                } else {
                    be.waveCooldown = 2;
                }
            }
        }
        if (!active) {
            return;
        }
        // The interval has a floor of 10 ticks. With intervals below 13, a new pulse resets
        // waveStep to 0 before the previous wave finishes.
        int interval = Math.max(10, NorteVoConfig.FIREPROOF_PULSE_INTERVAL_TICKS.get());
        be.pulseTicker++;
        if (be.pulseTicker >= interval) {
            be.pulseTicker = 0;
            level.playSound(null, pos, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 0.45f, 0.7f);
            // Start the expanding wave
            be.waveStep = 0;
            be.waveCooldown = 0;
            be.repelMobs(level, pos);
            be.setChanged();
        }
    }

    private void updateActiveState(Level level, BlockPos pos, BlockState state, boolean active) {
        if (state.getValue(FireproofForkBlock.ACTIVE) != active) {
            // UPDATE_CLIENTS only syncs the state to clients and skips neighbour updates. The
            // write is skipped when ACTIVE already matches.
            level.setBlock(pos, state.setValue(FireproofForkBlock.ACTIVE, active), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Each step draws two vertical 12-point flame rings, one on each side of the facing
     * direction. They move outward as the step grows: step 0 sits 0.35 blocks out with radius
     * 0.22 and speed 0.04, and step 4 sits 2.55 out with radius 0.70 and speed 0.088.
     */
    private void spawnRingStep(Level level, BlockPos forkPos, int step) {
        if (level instanceof ServerLevel server) {
            // Forward direction = block facing (HORIZONTAL_FACING)
            BlockPos p = getBlockPos();
            BlockState st = level.getBlockState(p);
            // Falls back to NORTH if the current state has no horizontal facing.
            Direction facing = Direction.NORTH;
            if (st.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
                facing = st.getValue(BlockStateProperties.HORIZONTAL_FACING);
            }
            Direction left = facing.getCounterClockWise();
            Direction right = facing.getClockWise();
            double baseSpeed = 0.04 + step * 0.012;
            // One ring on each side of the facing direction
            for (Direction side : new Direction[]{left, right}) {
                double dist = 0.35 + step * 0.55;
                double cx = p.getX() + 0.5 + side.getStepX() * dist;
                double cy = p.getY() + 0.55;
                double cz = p.getZ() + 0.5 + side.getStepZ() * dist;
                double radius = 0.22 + step * 0.12;
                int n = 12;
                for (int i = 0; i < n; i++) {
                    double t = i * (Math.PI * 2.0 / n);
                    // Ring stands vertically, perpendicular to the side direction
                    double oy = Math.cos(t) * radius;
                    double ortho = Math.sin(t) * radius;
                    double ox = side.getAxis() == Direction.Axis.X ? 0.0 : ortho;
                    double oz = side.getAxis() == Direction.Axis.X ? ortho : 0.0;
                    double vx = side.getStepX() * baseSpeed + ox * 0.08;
                    double vy = oy * 0.05;
                    double vz = side.getStepZ() * baseSpeed + oz * 0.08;
                    // A count of 0 makes sendParticles treat vx, vy, vz as one particle's motion
                    // scaled by the final argument. Each flame therefore drifts outward along the
                    // side direction and away from the ring's centre.
                    server.sendParticles(ParticleTypes.FLAME, cx + ox, cy + oy, cz + oz, 0, vx, vy, vz, 1);
                }
            }
        }
    }

    private void repelMobs(Level level, BlockPos pos) {
        double range = NorteVoConfig.FIREPROOF_WARD_RANGE.get();
        // The pulse is centred on the middle of the fork block and uses the configured ward range.
        ResonatorRepel.pulse(level, Vec3.atCenterOf(pos), range, ResonatorRepel.Mode.FIREPROOF);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.putBoolean("Powered", powered);
        tag.putInt("PulseTicker", pulseTicker);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        powered = tag.getBoolean("Powered");
        pulseTicker = tag.getInt("PulseTicker");
    }
}
