/*
 * Exercises the three forks, the splasher burner and the empty burner in the overworld, nether and
 * end. Each test sets a config interval, places the device with a player click through place,
 * spawns mobs around it and ticks the world. It then reads light emission, recorded sounds and
 * particles, flee flags and mob velocities. reload saves a block entity, replaces the block and
 * loads the tag back, so each device is also checked after a save and load. Tests in the same
 * level use their own x range, so devices from one test sit far from the next.
 */
package com.nortevo.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.nortevo.mod.block.SplasherBurnerBlock;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.*;
import com.nortevo.mod.registry.*;
import com.simibubi.create.api.boiler.BoilerHeater;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;

class DevicesTest extends ModTestBase {
    /**
     * Puts the stack in the main hand and clicks the top face of pos at its center, like a
     * right-click on that block; the hand keeps whatever the use leaves.
     */
    static void use(ServerPlayer p, ItemStack stack, BlockPos pos) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** Clicks the top of on (stone if air) with the item, a redstone block beside when powered; returns the placed pos. */
    static BlockPos place(ServerPlayer p, Item item, BlockPos on, boolean powered) {
        // Placing needs a block to click on, so air at the target is replaced with stone first. An
        // existing block, such as a placed burner, is clicked as it is.
        if (p.level().getBlockState(on).isAir()) p.level().setBlock(on, Blocks.STONE.defaultBlockState(), 3);
        // The redstone block goes east of the spot the new block will occupy, on.above(), so it
        // powers the placed device from the side.
        if (powered) p.level().setBlock(on.above().relative(Direction.EAST), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        use(p, new ItemStack(item), on);
        // The position is returned without checking that placement worked; the later asserts on
        // that block are what catch a failed placement.
        return on.above();
    }

    /**
     * Matches by identity against the level's recorded sounds, which build up over the whole test
     * unless cleared, as endFork does before its last check.
     */
    static boolean heard(ServerLevel l, SoundEvent e) {
        return l.sounds.stream().anyMatch(s -> s.sound() == e);
    }

    static void reload(ServerLevel l, BlockPos pos) {
        // The tag is read first because setting air removes the block entity. Putting the same
        // state back creates a fresh one, and loading the tag into it mimics a save and reload.
        // Flag 2 sends the changes to clients without neighbour updates.
        CompoundTag tag = l.getBlockEntity(pos).saveWithoutMetadata(l.registryAccess());
        BlockState s = l.getBlockState(pos);
        l.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
        l.setBlock(pos, s, 2);
        l.getBlockEntity(pos).loadWithComponents(tag, l.registryAccess());
    }

    /**
     * The tests read a running device by its light level: above zero means on.
     */
    static boolean active(ServerLevel l, BlockPos pos) {
        return l.getBlockState(pos).getLightEmission() > 0;
    }

    @Test
    void amethystFork() {
        // With a 10-tick interval each pulse uses one shard, so the checks below land on ticks 10
        // and 20.
        NorteVoConfig.WARD_CONSUME_INTERVAL_TICKS.set(10);
        ServerLevel l = overworld;
        ServerPlayer p = player(l, 0.5, 64, -3);
        // Powered by the redstone block to the east; the player stands at z -3, north of the fork.
        BlockPos pos = place(p, ModItems.AMETHYST_FORK.get(), new BlockPos(0, 63, 0), true);
        // All three shards go in, leaving the hand empty.
        use(p, new ItemStack(Items.AMETHYST_SHARD, 3), pos);
        assertTrue(p.getMainHandItem().isEmpty());
        NorteVoEntity h = mob(ModEntityTypes.SKY_HUNTER.get(), l, 6, 70, 0);
        Phantom ph = mob(EntityType.PHANTOM, l, -5, 70, 0);
        ShulkerWhaleEntity w = mob(ModEntityTypes.SHULKER_WHALE.get(), l, 0, 70, 8);
        // The phantom targets the player so the pulse can be seen to clear that target.
        ph.setTarget(p);
        tick(1);
        // After one tick the fork faces NORTH, toward the player who placed it, and shines at 8.
        assertEquals(Direction.NORTH, l.getBlockState(pos).getValue(BlockStateProperties.HORIZONTAL_FACING));
        assertEquals(8, l.getBlockState(pos).getLightEmission());
        // Tick 10 is the first pulse. The break sound plays and the sky hunter flees while the
        // shulker whale does not. The phantom loses its target and is pushed west, away from the
        // fork, since it stood at x -5. One of the three shards is used, leaving 2.
        tick(9);
        assertTrue(heard(l, SoundEvents.AMETHYST_BLOCK_BREAK) && h.isFleeing() && !w.isFleeing());
        double d0 = h.distanceToSqr(Vec3.atCenterOf(pos));
        assertNull(ph.getTarget());
        assertTrue(ph.getDeltaMovement().x < -0.5);
        IItemHandler inv = l.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        assertEquals(2, inv.getStackInSlot(0).getCount());
        // Clicking with an empty hand takes one shard out, leaving one in the fork.
        use(p, ItemStack.EMPTY, pos);
        assertEquals(1, p.getMainHandItem().getCount());
        // The pulse at tick 20 uses that last shard, and with the slot empty the light drops to 0.
        // By then the hunter's squared distance from the fork has grown by more than 9, and
        // END_ROD particles have been sent.
        tick(10);
        assertTrue(inv.getStackInSlot(0).isEmpty());
        assertEquals(0, l.getBlockState(pos).getLightEmission());
        assertTrue(h.distanceToSqr(Vec3.atCenterOf(pos)) > d0 + 9);
        assertTrue(l.particles.stream().anyMatch(x -> x.type() == ParticleTypes.END_ROD));
    }

    @Test
    void amethystWardRules() {
        // A 100-tick interval keeps any shard from being used in the few ticks this test runs, so
        // the count of 5 holds to the end.
        NorteVoConfig.WARD_CONSUME_INTERVAL_TICKS.set(100);
        ServerLevel l = overworld;
        BlockPos pos = place(player(l, 100.5, 64, -3), ModItems.AMETHYST_FORK.get(), new BlockPos(100, 63, 0), false);
        IItemHandler inv = l.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        // Iron is rejected whole, with both ingots returned, while all five shards are taken.
        assertEquals(2, inv.insertItem(0, new ItemStack(Items.IRON_INGOT, 2), false).getCount());
        assertTrue(inv.insertItem(0, new ItemStack(Items.AMETHYST_SHARD, 5), false).isEmpty());
        // Shards alone do not start the ward. A redstone block on the west side turns it on within
        // one tick, so power from either side counts.
        tick(2);
        assertFalse(active(l, pos));
        l.setBlock(pos.relative(Direction.WEST), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        tick(1);
        assertTrue(active(l, pos));
        // After the save and reload it is still active one tick later and still holds all five
        // shards.
        reload(l, pos);
        tick(1);
        assertTrue(active(l, pos));
        assertEquals(5, l.getCapability(Capabilities.ItemHandler.BLOCK, pos, null).getStackInSlot(0).getCount());
    }

    @Test
    void fireproofFork() {
        NorteVoConfig.FIREPROOF_PULSE_INTERVAL_TICKS.set(1);
        ServerLevel l = nether;
        ServerPlayer p = player(l, 200.5, 64, -3);
        // The burner goes on stone at y 64 and the fork on top of it at y 65, powered from the
        // east.
        BlockPos burner = place(p, ModItems.SPLASHER_BURNER.get(), new BlockPos(200, 63, 0), false);
        BlockPos pos = place(p, ModItems.FIREPROOF_FORK.get(), burner, true);
        // The splasher stands east of the fork and the ghast west, so their pushes show as +x and
        // -x.
        SplasherEntity sp = mob(ModEntityTypes.SPLASHER.get(), l, 205, 64, 0);
        BarnacleEntity b = mob(ModEntityTypes.BARNACLE.get(), l, 200, 64, 5);
        Ghast g = mob(EntityType.GHAST, l, 190, 70, 0);
        ShulkerWhaleEntity w = mob(ModEntityTypes.SHULKER_WHALE.get(), l, 200, 70, 10);
        // While the burner holds no lava, the powered fork stays dark for 12 ticks.
        tick(12);
        assertFalse(active(l, pos));
        // Filling 1000 mB of lava through the burner's fluid handler lights the fork at 10 within
        // 9 ticks. The first firecharge sound comes only on the tenth tick, even with the interval
        // set to 1.
        l.getCapability(Capabilities.FluidHandler.BLOCK, burner, null).fill(new FluidStack(Fluids.LAVA, 1000), FluidAction.EXECUTE);
        tick(9);
        assertEquals(10, l.getBlockState(pos).getLightEmission());
        assertFalse(heard(l, SoundEvents.FIRECHARGE_USE));
        double x0 = sp.getX();
        tick(1);
        // That pulse makes the barnacle flee but not the shulker whale, and pushes the ghast west.
        // Four ticks later the splasher has moved more than 0.3 east.
        assertTrue(heard(l, SoundEvents.FIRECHARGE_USE) && b.isFleeing() && !w.isFleeing());
        assertTrue(g.getDeltaMovement().x < -0.5);
        tick(4);
        assertTrue(sp.getX() > x0 + 0.3);
        // A plain Create blaze burner below works as well: SMOULDERING leaves the fork off and
        // FADING turns it on, each within a tick.
        BlazeBurnerBlock blaze = new BlazeBurnerBlock(BlockBehaviour.Properties.of());
        l.setBlock(burner, blaze.defaultBlockState().setValue(BlazeBurnerBlock.HEAT_LEVEL, HeatLevel.SMOULDERING), 3);
        tick(1);
        assertFalse(active(l, pos));
        l.setBlock(burner, blaze.defaultBlockState().setValue(BlazeBurnerBlock.HEAT_LEVEL, HeatLevel.FADING), 3);
        tick(1);
        assertTrue(active(l, pos));
        // The fork stays on after a save and reload while the fading blaze burner is below.
        reload(l, pos);
        tick(1);
        assertTrue(active(l, pos));
    }

    @Test
    void endFork() {
        // In the end dimension, with a 10-tick interval, the pulse at tick 10 plays sculk clicking
        // and makes both the shulker whale and the sky hunter flee. The splasher and phantom, west
        // of the fork, are pushed west; the ghast at z -12 is pushed further north.
        NorteVoConfig.END_FORK_PULSE_INTERVAL_TICKS.set(10);
        ServerLevel l = end;
        BlockPos pos = place(player(l, 0.5, 64, -3), ModItems.END_FORK.get(), new BlockPos(0, 63, 0), true);
        ShulkerWhaleEntity w = mob(ModEntityTypes.SHULKER_WHALE.get(), l, 0, 70, 10);
        NorteVoEntity h = mob(ModEntityTypes.SKY_HUNTER.get(), l, 6, 70, 0);
        SplasherEntity sp = mob(ModEntityTypes.SPLASHER.get(), l, -6, 64, 0);
        Phantom ph = mob(EntityType.PHANTOM, l, -5, 70, 0);
        Ghast g = mob(EntityType.GHAST, l, 0, 70, -12);
        tick(10);
        double z0 = w.getZ();
        assertTrue(heard(l, SoundEvents.SCULK_CLICKING) && w.isFleeing() && h.isFleeing());
        assertTrue(sp.getDeltaMovement().x < -0.3 && ph.getDeltaMovement().x < -0.5 && g.getDeltaMovement().z < -0.5);
        tick(20);
        // Twenty ticks later the whale, which started at z 10, is more than one block further
        // south.
        assertTrue(w.getZ() > z0 + 1);
        reload(l, pos);
        // Clearing the recorded sounds makes sure the clicking heard next comes from a pulse after
        // the reload.
        l.sounds.clear();
        tick(10);
        assertTrue(heard(l, SoundEvents.SCULK_CLICKING));
    }

    @Test
    void splasherBurner() {
        ServerLevel l = overworld;
        // Placed from the filled burner item, the block has HAS_FISH set.
        BlockPos pos = place(player(l, 300.5, 64, -3), ModItems.SPLASHER_BURNER.get(), new BlockPos(300, 63, 0), false);
        assertTrue(l.getBlockState(pos).getValue(SplasherBurnerBlock.HAS_FISH));
        IFluidHandler tank = l.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
        // The tank takes only lava: water is refused entirely, and of 5000 mB offered to the empty
        // tank 4000 are accepted.
        assertEquals(0, tank.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE));
        assertEquals(4000, tank.fill(new FluidStack(Fluids.LAVA, 5000), FluidAction.EXECUTE));
        BoilerHeater heater = BoilerHeater.REGISTRY.get(ModBlocks.SPLASHER_BURNER.get());
        BlockState s = l.getBlockState(pos);
        // With lava in, the state shines at 11 and the heater gives 1; the same state at
        // SMOULDERING would give 0.
        assertEquals(11, s.getLightEmission());
        assertEquals(1, heater.getHeat(l, pos, s));
        assertEquals(0, heater.getHeat(l, pos, s.setValue(SplasherBurnerBlock.HEAT_LEVEL, HeatLevel.SMOULDERING)));
        // Twenty ticks burn 10 mB, taking the tank from 4000 to 3990. The amount survives the save
        // and reload, and the capability is fetched again because reload replaced the block
        // entity.
        tick(20);
        assertEquals(3990, tank.getFluidInTank(0).getAmount());
        reload(l, pos);
        tank = l.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
        assertEquals(3990, tank.getFluidInTank(0).getAmount());
        // Draining 3980 leaves 10 mB, which at the same rate lasts exactly 20 ticks. The heat
        // level is still KINDLED after 19 ticks and drops to NONE on the 20th, where the heater
        // reports -1.
        tank.drain(3980, FluidAction.EXECUTE);
        tick(19);
        assertEquals(HeatLevel.KINDLED, l.getBlockState(pos).getValue(SplasherBurnerBlock.HEAT_LEVEL));
        tick(1);
        s = l.getBlockState(pos);
        assertEquals(HeatLevel.NONE, s.getValue(SplasherBurnerBlock.HEAT_LEVEL));
        assertEquals(-1, heater.getHeat(l, pos, s));
    }

    @Test
    void emptyBurnerCapture() {
        // In the nether, a live splasher, a splasher with health set to 0 and a phantom are
        // offered the empty burner; only the live splasher is taken.
        ServerLevel l = nether;
        ServerPlayer p = player(l, 400.5, 64, -3);
        SplasherEntity sp = mob(ModEntityTypes.SPLASHER.get(), l, 400, 64, -2);
        SplasherEntity dead = mob(ModEntityTypes.SPLASHER.get(), l, 402, 64, -2);
        dead.setHealth(0);
        // Holding two empty burners, a capture removes the splasher and leaves one empty burner in
        // hand. The filled burner goes into the inventory.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPTY_SPLASHER_BURNER.get(), 2));
        assertFalse(p.interactOn(dead, InteractionHand.MAIN_HAND).consumesAction());
        assertFalse(p.interactOn(mob(EntityType.PHANTOM, l, 398, 64, -2), InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(p.interactOn(sp, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(sp.isRemoved() && !dead.isRemoved());
        assertEquals(1, p.getMainHandItem().getCount());
        assertEquals(1, p.getInventory().countItem(ModItems.SPLASHER_BURNER.get()));
        // With a single empty burner, the filled one replaces it in the hand.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPTY_SPLASHER_BURNER.get()));
        SplasherEntity last = mob(ModEntityTypes.SPLASHER.get(), l, 404, 64, -2);
        assertTrue(p.interactOn(last, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(last.isRemoved() && p.getMainHandItem().is(ModItems.SPLASHER_BURNER.get()));
        assertEquals(1, p.getMainHandItem().getCount());
        // In creative the capture still succeeds, but the empty burner stays in hand unused.
        p.getAbilities().instabuild = true;
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPTY_SPLASHER_BURNER.get()));
        assertTrue(p.interactOn(mob(ModEntityTypes.SPLASHER.get(), l, 406, 64, -2), InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(p.getMainHandItem().is(ModItems.EMPTY_SPLASHER_BURNER.get()));
        p.getAbilities().instabuild = false;
        // An empty burner placed as a block has HAS_FISH false, unlike the filled one.
        BlockPos pos = place(p, ModItems.EMPTY_SPLASHER_BURNER.get(), new BlockPos(400, 63, 0), false);
        assertFalse(l.getBlockState(pos).getValue(SplasherBurnerBlock.HAS_FISH));
    }
}
