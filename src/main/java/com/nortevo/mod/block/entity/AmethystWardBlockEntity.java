/*
 * Amethyst ward block entity that burns one amethyst shard per configured interval while it is
 * powered and holds shards. Each burn plays a sound, starts a five-step particle wave and drives
 * nearby NorteVoEntity mobs and Phantoms away. The static serverTick drives all of this: it syncs
 * the block's ACTIVE property, advances any running wave, then counts ticks toward the next burn.
 * The one slot takes only shards and is filled or emptied through insertShards, extractShard and
 * the item capability. The powered flag is pushed in from outside through updatePowered. The slot,
 * the flag and the burn counter are saved, but the wave fields are not.
 */
package com.nortevo.mod.block.entity;

import com.nortevo.mod.block.AmethystWardBlock;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.NorteVoEntity;
import com.nortevo.mod.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class AmethystWardBlockEntity extends BlockEntity {
    /**
     * Single slot. onContentsChanged marks the block entity dirty, so every handler-driven change,
     * including the per-interval extractItem, is persisted.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return stack.is(Items.AMETHYST_SHARD);
        }

        @Override
        protected void onContentsChanged(int slot) {
            AmethystWardBlockEntity.this.setChanged();
        }
    };

    private boolean powered;
    /**
     * Ticks counted toward the next shard burn. Counting pauses rather than resets while inactive,
     * so a partly counted interval carries over to the next activation.
     */
    private int consumeTicker;
    /**
     * Index of the next ring to draw, from 0 to 4. A value of -1 means no wave is running.
     */
    private int waveStep = -1;
    /**
     * Ticks left before the next ring is drawn.
     */
    private int waveCooldown;

    public AmethystWardBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AMETHYST_WARD.get(), pos, state);
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    /**
     * Marks the entity dirty only when the value actually changes.
     */
    public void updatePowered(boolean powered) {
        if (this.powered != powered) {
            this.powered = powered;
            setChanged();
        }
    }

    /**
     * Uses the same condition serverTick uses for its active flag.
     */
    public boolean isActive() {
        return powered && !inventory.getStackInSlot(0).isEmpty();
    }

    /**
     * Returns the count that did not fit. The cap is the smaller of the slot limit and a shard's
     * max stack size. Example: the slot holds 60, the cap is 64 and count is 10, so canAdd is 4, 4
     * are added and 6 is returned. A full slot returns count unchanged.
     */
    public int insertShards(int count) {
        ItemStack existing = inventory.getStackInSlot(0);
        int max = Math.min(inventory.getSlotLimit(0), new ItemStack(Items.AMETHYST_SHARD).getMaxStackSize());
        int canAdd = max - existing.getCount();
        if (canAdd <= 0) return count;

        int add = Math.min(count, canAdd);
        // The stack is written back through setStackInSlot in both branches, so the handler's
        // change callback also runs.
        if (existing.isEmpty()) inventory.setStackInSlot(0, new ItemStack(Items.AMETHYST_SHARD, add));
        else {
            existing.grow(add);
            inventory.setStackInSlot(0, existing);
        }
        setChanged();
        return count - add;
    }

    public ItemStack extractShard() {
        ItemStack existing = inventory.getStackInSlot(0);
        if (existing.isEmpty()) return ItemStack.EMPTY;
        // split(1) shrinks the slot stack by one and returns a one-item stack. An emptied stack is
        // stored back in place.
        ItemStack taken = existing.split(1);
        inventory.setStackInSlot(0, existing);
        setChanged();
        return taken;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AmethystWardBlockEntity be) {
        // Active state is computed before the wave step runs, and the wave code runs even when
        // inactive. A wave started by the last shard therefore finishes after the ward switches
        // off.
        boolean active = be.powered && !be.inventory.getStackInSlot(0).isEmpty();
        be.updateActiveState(level, pos, state, active);

        // A burn on tick t sets the step to 0 after this block has already run, so rings appear at
        // t+1, t+4, t+7, t+10 and t+13. Each 2-tick cooldown adds a gap, and after the fifth ring
        // the step returns to -1.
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

        // Clamped to 1, so a zero or negative config value burns a shard every tick instead of
        // never.
        int interval = Math.max(1, NorteVoConfig.WARD_CONSUME_INTERVAL_TICKS.get());

        be.consumeTicker++;
        if (be.consumeTicker >= interval) {
            be.consumeTicker = 0;
            // Extracting through the handler fires onContentsChanged. The sound, wave and repel
            // only happen when a shard was actually removed.
            ItemStack taken = be.inventory.extractItem(0, 1, false);
            if (!taken.isEmpty()) {
                // Pitch varies randomly between 0.9 and 1.1.
                level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_BREAK, SoundSource.BLOCKS,
                        0.8F, 0.9F + level.random.nextFloat() * 0.2F);
                be.waveStep = 0;
                be.waveCooldown = 0;
                be.repelHunters(level, pos);
            }
            be.setChanged();

            // Rechecked after the burn, so taking the last shard clears ACTIVE on this tick rather
            // than the next.
            boolean stillActive = be.powered && !be.inventory.getStackInSlot(0).isEmpty();
            be.updateActiveState(level, pos, state, stillActive);
        }
    }

    private void updateActiveState(Level level, BlockPos pos, BlockState state, boolean active) {
        if (state.getValue(AmethystWardBlock.ACTIVE) != active) {
            // Writes the block only when ACTIVE differs from the state passed in. UPDATE_CLIENTS
            // sends the change to clients.
            level.setBlock(pos, state.setValue(AmethystWardBlock.ACTIVE, active), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Draws one ring of 12 END_ROD particles, 30 degrees apart, on each side perpendicular to the
     * block's facing. Facing is NORTH when the state has no HORIZONTAL_FACING. Each step moves a
     * ring 0.55 blocks further out, widens it by 0.12 and adds 0.012 of outward speed. Step 0 sits
     * 0.35 blocks out with radius 0.22, and step 4 sits 2.55 out with radius 0.70 and spread
     * 0.088.
     */
    private void spawnRingStep(Level level, BlockPos pos, int step) {
        if (!(level instanceof ServerLevel server)) return;
        BlockPos live = getBlockPos();
        BlockState state = level.getBlockState(live);
        Direction facing = Direction.NORTH;
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        Direction left = facing.getCounterClockWise();
        Direction right = facing.getClockWise();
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
                // The ring lies in the vertical plane across the side direction. An X-axis side
                // puts the horizontal offset on Z, and a Z-axis side puts it on X.
                double ox = side.getAxis() == Direction.Axis.X ? 0.0 : ortho;
                double oz = side.getAxis() == Direction.Axis.X ? ortho : 0.0;
                double px = cx + ox;
                double py = cy + oy;
                double pz = cz + oz;
                double vx = side.getStepX() * baseSpread + ox * 0.08;
                double vy = oy * 0.05;
                double vz = side.getStepZ() * baseSpread + oz * 0.08;
                // With a count of 0, vanilla treats the three offset values as a single particle's
                // motion, scaled by the final speed argument.
                server.sendParticles(ParticleTypes.END_ROD, px, py, pz, 0, vx, vy, vz, 1.0);
            }
        }
    }

    private void repelHunters(Level level, BlockPos pos) {
        double range = NorteVoConfig.WARD_RANGE.get();
        // Inflating the block box by range makes a cube reaching range blocks past the block on
        // every axis, not a sphere.
        AABB area = new AABB(pos).inflate(range);
        Vec3 center = Vec3.atCenterOf(pos);

        for (NorteVoEntity hunter : level.getEntitiesOfClass(NorteVoEntity.class, area, e -> e.isAlive())) {
            Vec3 away = hunter.position().subtract(center);
            // Below a squared length of 0.0001 (0.01 blocks) the mob is treated as sitting on the
            // center, and a fixed direction is used instead of normalizing a near-zero vector.
            if (away.lengthSqr() < 0.0001D) away = new Vec3(1.0D, 0.2D, 0.0D);
            hunter.startFlee(away, center);
        }

        for (Phantom phantom : level.getEntitiesOfClass(Phantom.class, area, e -> e.isAlive())) {
            Vec3 away = phantom.position().subtract(center);
            if (away.lengthSqr() < 0.0001D) away = new Vec3(1.0D, 0.2D, 0.0D);
            // The push always has length 1.25 horizontally along the away direction, plus 0.3
            // upward. It is added to the phantom's current velocity rather than replacing it.
            away = away.normalize().scale(1.25D).add(0.0D, 0.30D, 0.0D);

            phantom.setDeltaMovement(phantom.getDeltaMovement().add(away));
            phantom.hasImpulse = true;
            phantom.setTarget(null);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only the slot, the powered flag and the burn counter are saved, so a wave in progress
        // does not resume after a reload.
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putBoolean("Powered", powered);
        tag.putInt("ConsumeTicker", consumeTicker);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Inventory")) inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        powered = tag.getBoolean("Powered");
        consumeTicker = tag.getInt("ConsumeTicker");
    }

    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // Block updates and chunk loads both send the full saved data, so clients see the slot
        // contents and the powered flag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }
}
