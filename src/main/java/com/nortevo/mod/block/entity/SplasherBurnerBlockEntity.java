/*
 * Holds up to 4000 mB of lava and reflects whether any is present as a heat level on its own block
 * state. Fluid moved through the exposed handler marks the entity dirty, sends its data to clients
 * and recomputes the heat. While lava remains, the server tick drains 10 mB every 20 ticks and
 * sets the heat to NONE once the tank runs dry. Tank contents and the tick counter are saved to
 * NBT, and the same tag is sent to clients.
 */
package com.nortevo.mod.block.entity;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.nortevo.mod.block.SplasherBurnerBlock;
import com.nortevo.mod.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.Nullable;

public class SplasherBurnerBlockEntity extends BlockEntity {
    public static final int CAPACITY_MB = 4000;
    public static final int LAVA_PER_SECOND = 10;

    private final FluidTank tank = new FluidTank(CAPACITY_MB) {
        @Override
        public boolean isFluidValid(FluidStack stack) {
            // The tank accepts only lava; fills with any other fluid are refused.
            return stack.getFluid().isSame(Fluids.LAVA);
        }

        @Override
        protected void onContentsChanged() {
            setChanged();
            syncToClient();
            updateHeatState();
        }
    };
    /**
     * Counts server ticks since the last drain and resets at 20; it is saved so a reload resumes
     * partway through a cycle.
     */
    private int burnTicker;

    public SplasherBurnerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SPLASHER_BURNER.get(), pos, state);
    }

    public IFluidHandler getFluidHandler() {
        return tank;
    }

    /**
     * Gives a value from 0 to 1, e.g. 1000 mB of 4000 gives 0.25.
     */
    public float getFillRatio() {
        return tank.getFluidAmount() / (float) CAPACITY_MB;
    }

    private void syncToClient() {
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SplasherBurnerBlockEntity be) {
        // An empty tank does not advance burnTicker, so the count pauses until lava arrives.
        if (be.tank.getFluidAmount() <= 0) {
            be.setHeat(BlazeBurnerBlock.HeatLevel.NONE);
            return;
        }

        be.burnTicker++;
        if (be.burnTicker >= 20) {
            be.burnTicker = 0;
            // The drain can return less than 10 when less remains, e.g. 6 mB left drains 6 and
            // empties the tank.
            int drained = be.tank.drain(LAVA_PER_SECOND, IFluidHandler.FluidAction.EXECUTE).getAmount();
            if (drained <= 0 || be.tank.getFluidAmount() <= 0) {
                be.setHeat(BlazeBurnerBlock.HeatLevel.NONE);
                return;
            }
        }
        // Reached on ticks without a drain and after a drain that left lava.
        be.setHeat(BlazeBurnerBlock.HeatLevel.KINDLED);
    }

    private void updateHeatState() {
        // Skipped on the client, because the server sets the block state and sends it with
        // UPDATE_CLIENTS.
        if (level == null || level.isClientSide) {
            return;
        }
        if (tank.getFluidAmount() > 0) {
            setHeat(BlazeBurnerBlock.HeatLevel.KINDLED);
        } else {
            setHeat(BlazeBurnerBlock.HeatLevel.NONE);
        }
    }

    private void setHeat(BlazeBurnerBlock.HeatLevel heat) {
        if (level == null) {
            return;
        }
        BlockState state = getBlockState();
        // Comparing first avoids a block update on every tick while the heat is unchanged.
        if (state.getValue(SplasherBurnerBlock.HEAT_LEVEL) != heat) {
            level.setBlock(worldPosition, state.setValue(SplasherBurnerBlock.HEAT_LEVEL, heat), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
        tag.putInt("BurnTicker", burnTicker);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Without a Tank key the tank keeps its current contents, and a missing BurnTicker reads
        // as 0.
        if (tag.contains("Tank")) {
            tank.readFromNBT(registries, tag.getCompound("Tank"));
        }
        burnTicker = tag.getInt("BurnTicker");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full saved data, tank included, so the client can compute the fill ratio.
        return saveWithoutMetadata(registries);
    }

    @Override
    public @Nullable ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider registries) {
        // Loads the packet's tag through the same path as the initial update tag.
        handleUpdateTag(pkt.getTag(), registries);
    }
}
