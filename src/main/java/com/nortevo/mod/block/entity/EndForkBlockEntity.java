/*
 * Pulses on a fixed interval while the stored powered flag is set, without consuming anything.
 * Each pulse plays a sculk click, starts a five-step ring wave of END_ROD and SCULK_SOUL particles
 * to both sides, and pushes five kinds of mobs in range away. The static serverTick keeps the
 * block's ACTIVE property equal to the flag, advances the wave, then counts toward the next pulse.
 * NorteVoEntity, SplasherEntity and ShulkerWhaleEntity mobs are passed to their own startFlee.
 * Ghasts and phantoms get a direct velocity push, and phantoms also lose their target.
 */
package com.nortevo.mod.block.entity;

import com.nortevo.mod.block.EndForkBlock;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.ShulkerWhaleEntity;
import com.nortevo.mod.entity.NorteVoEntity;
import com.nortevo.mod.entity.SplasherEntity;
import com.nortevo.mod.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EndForkBlockEntity extends BlockEntity {
    private boolean powered;
    /**
     * Ticks toward the next pulse. It stops counting while unpowered but is not reset, so the
     * first pulse after re-powering can come early.
     */
    private int pulseTicker;
    /**
     * Index of the next ring, from 0 to 4, or -1 when no wave is running. It is not saved.
     */
    private int waveStep = -1;
    private int waveCooldown;

    public EndForkBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.END_FORK.get(), pos, state);
    }

    public void updatePowered(boolean powered) {
        if (this.powered != powered) {
            this.powered = powered;
            setChanged();
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, EndForkBlockEntity be) {
        // Power alone decides activity here, and ACTIVE follows it on every tick.
        boolean active = be.powered;
        be.updateActiveState(level, pos, state, active);

        // The timing matches the ward: a pulse on tick t draws rings at t+1, t+4, t+7, t+10 and
        // t+13, then the step returns to -1.
        if (be.waveStep >= 0) {
            if (be.waveCooldown > 0) be.waveCooldown--;
            else {
                be.spawnRingStep(level, be.getBlockPos(), be.waveStep);
                be.waveStep++;
                if (be.waveStep >= 5) be.waveStep = -1;
                else be.waveCooldown = 2;
            }
        }

        if (!active) return;

        // Clamped to 1, so a zero or negative config value pulses every tick.
        int interval = Math.max(1, NorteVoConfig.END_FORK_PULSE_INTERVAL_TICKS.get());
        be.pulseTicker++;
        if (be.pulseTicker >= interval) {
            be.pulseTicker = 0;
            level.playSound(null, pos, SoundEvents.SCULK_CLICKING, SoundSource.BLOCKS, 0.9F, 0.85F);
            be.waveStep = 0;
            be.waveCooldown = 0;
            be.repelWhales(level, pos);
            be.setChanged();
        }
    }

    private void updateActiveState(Level level, BlockPos pos, BlockState state, boolean active) {
        if (state.getValue(EndForkBlock.ACTIVE) != active) {
            level.setBlock(pos, state.setValue(EndForkBlock.ACTIVE, active), Block.UPDATE_CLIENTS);
        }
    }

    private void spawnRingStep(Level level, BlockPos pos, int step) {
        if (!(level instanceof ServerLevel server)) return;
        BlockPos live = getBlockPos();
        BlockState st = level.getBlockState(live);
        Direction facing = Direction.NORTH;
        if (st.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) facing = st.getValue(BlockStateProperties.HORIZONTAL_FACING);
        Direction left = facing.getCounterClockWise();
        Direction right = facing.getClockWise();
        // The same ring geometry as the ward: each step moves a ring 0.55 blocks outward with a
        // radius 0.12 larger.
        double baseSpread = 0.04 + step * 0.012;
        for (Direction side : new Direction[]{left, right}) {
            double dist = 0.35 + step * 0.55;
            double cx = live.getX() + 0.5 + side.getStepX() * dist;
            double cy = live.getY() + 0.55;
            double cz = live.getZ() + 0.5 + side.getStepZ() * dist;
            double radius = 0.22 + step * 0.12;
            for (int i = 0; i < 12; i++) {
                double ang = i * (Math.PI / 6.0);
                double oy = Math.cos(ang) * radius;
                double ortho = Math.sin(ang) * radius;
                double ox = side.getAxis() == Direction.Axis.X ? 0.0 : ortho;
                double oz = side.getAxis() == Direction.Axis.X ? ortho : 0.0;
                double px = cx + ox;
                double py = cy + oy;
                double pz = cz + oz;
                double vx = side.getStepX() * baseSpread + ox * 0.08;
                double vy = oy * 0.05;
                double vz = side.getStepZ() * baseSpread + oz * 0.08;
                server.sendParticles(ParticleTypes.END_ROD, px, py, pz, 0, vx, vy, vz, 1.0);
                // Points 0, 3, 6 and 9 also get a SCULK_SOUL particle at half the END_ROD motion,
                // giving four per ring per side.
                if (i % 3 == 0) {
                    server.sendParticles(ParticleTypes.SCULK_SOUL, px, py, pz, 0, vx * 0.5, vy * 0.5, vz * 0.5, 1.0);
                }
            }
        }
    }

    private void repelWhales(Level level, BlockPos pos) {
        double range = NorteVoConfig.END_FORK_RANGE.get();
        // The area is a cube of range blocks around the block on every axis.
        AABB area = new AABB(pos).inflate(range);
        Vec3 center = Vec3.atCenterOf(pos);
        for (NorteVoEntity hunter : level.getEntitiesOfClass(NorteVoEntity.class, area, e -> e.isAlive())) {
            Vec3 away = hunter.position().subtract(center);
            if (away.lengthSqr() < 0.0001D) away = new Vec3(1.0D, 0.2D, 0.0D);
            hunter.startFlee(away, center);
        }
        for (SplasherEntity splasher : level.getEntitiesOfClass(SplasherEntity.class, area, e -> e.isAlive())) {
            Vec3 away = splasher.position().subtract(center);
            // Splashers use a smaller upward component in their fallback direction (0.15) than the
            // other mobs (0.2).
            if (away.lengthSqr() < 0.0001D) away = new Vec3(1.0D, 0.15D, 0.0D);
            splasher.startFlee(away, center);
        }
        for (Ghast ghast : level.getEntitiesOfClass(Ghast.class, area, e -> e.isAlive())) {
            Vec3 away = ghast.position().subtract(center);
            if (away.lengthSqr() < 0.0001D) away = new Vec3(1.0D, 0.2D, 0.0D);
            // Ghasts get a push of length 1.2 plus 0.25 upward, added to their velocity. Unlike
            // phantoms, they keep their target.
            away = away.normalize().scale(1.2D).add(0.0D, 0.25D, 0.0D);
            ghast.setDeltaMovement(ghast.getDeltaMovement().add(away));
            ghast.hasImpulse = true;
        }
        for (ShulkerWhaleEntity whale : level.getEntitiesOfClass(ShulkerWhaleEntity.class, area, e -> e.isAlive())) {
            Vec3 away = whale.position().subtract(center);
            if (away.lengthSqr() < 0.0001D) away = new Vec3(1.0D, 0.2D, 0.0D);
            whale.startFlee(away, center);
        }
        for (Phantom phantom : level.getEntitiesOfClass(Phantom.class, area, e -> e.isAlive())) {
            Vec3 away = phantom.position().subtract(center);
            if (away.lengthSqr() < 0.0001D) away = new Vec3(1.0D, 0.2D, 0.0D);
            // Phantoms get a push of length 1.25 plus 0.3 upward, and their target is cleared.
            away = away.normalize().scale(1.25D).add(0.0D, 0.30D, 0.0D);
            phantom.setDeltaMovement(phantom.getDeltaMovement().add(away));
            phantom.hasImpulse = true;
            phantom.setTarget(null);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only the powered flag and the pulse counter persist. Wave progress restarts empty after
        // a reload.
        tag.putBoolean("Powered", powered);
        tag.putInt("Pulse", pulseTicker);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        powered = tag.getBoolean("Powered");
        pulseTicker = tag.getInt("Pulse");
    }
}
