/*
 * Tests the sky hunter mob, spawned through hh, in the overworld. It covers natural spawning and
 * its cap, spawn placement rules, the spawn-pool entry seen through PotentialSpawns events, patrol
 * height and phantom hunting, dives against a Sable airship, the handle-to-hammer conversion and
 * loot, and fleeing from a resonator. clear empties the overworld of entities, sub-levels and
 * recorded level events before each test. Tests that change config values or difficulty set them
 * back at the end. ship builds a 5×5 sand deck turned into a sub-level, hull counts what is left
 * of it, and dive waits out one full dive.
 */
package com.nortevo.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.nortevo.mod.compat.sable.SableCompat;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.NorteVoEntity;
import com.nortevo.mod.registry.ModEntityTypes;
import com.nortevo.mod.registry.ModItems;
import com.nortevo.mod.util.BlockBreakHelper;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.MobSpawnType.*;

class HammerheadTest extends ModTestBase {
    static final BlockState STONE = Blocks.STONE.defaultBlockState();

    @BeforeEach
    void clear() {
        // Discards everything within 100000 blocks of the origin. The sub-level list is copied
        // before removal, so the container is not changed while it is being iterated. Level events
        // are cleared so their counts start at zero.
        overworld.getEntitiesOfClass(Entity.class, new AABB(BlockPos.ZERO).inflate(1e5), e -> true).forEach(Entity::discard);
        SubLevelContainer c = SubLevelContainer.getContainer(overworld);
        new ArrayList<>(c.getAllSubLevels()).forEach(c::removeSubLevel);
        overworld.levelEvents.clear();
    }

    /**
     * Uses reason SPAWN_EGG, which the spawn handler lets through, unlike NATURAL or
     * CHUNK_GENERATION.
     */
    static NorteVoEntity hh(int x, int y, int z) { return ModEntityTypes.SKY_HUNTER.get().spawn(overworld, new BlockPos(x, y, z), SPAWN_EGG); }

    static <T extends Entity> List<T> near(Class<T> c, int x, int y, int z, double r) {
        // Only living entities count, so ones discarded or killed earlier are ignored.
        return overworld.getEntitiesOfClass(c, new AABB(new BlockPos(x, y, z)).inflate(r), Entity::isAlive);
    }

    static int count(int x, int z, Item item) {
        // Sums the stack sizes of dropped item entities holding that item within 60 blocks
        // horizontally of (x, z), at any height.
        return overworld.getEntitiesOfClass(ItemEntity.class, new AABB(x - 60, -1e4, z - 60, x + 60, 1e4, z + 60), Entity::isAlive).stream().filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }

    static boolean rule(MobSpawnType type, BlockPos p) {
        return SpawnPlacements.checkSpawnRules(ModEntityTypes.SKY_HUNTER.get(), overworld, type, p, overworld.getRandom());
    }

    /**
     * With no event given, builds one for the category at the origin with an empty list. Listeners
     * may add to it, and the result is how many entries name the sky hunter. Passing an event
     * again reposts it with its list already filled.
     */
    static long pool(ServerLevel level, MobCategory cat, LevelEvent.PotentialSpawns ev) {
        if (ev == null) ev = new LevelEvent.PotentialSpawns(level, cat, BlockPos.ZERO, List.of());
        return NeoForge.EVENT_BUS.post(ev).getSpawnerDataList().stream().filter(d -> d.type == ModEntityTypes.SKY_HUNTER.get()).count();
    }

    @Test
    void naturalSpawnsStopAtTheCapAndTheHandlerCancelsOnlyNaturalAndChunkSpawns() {
        // Eight monster spawn attempts along the stone strip, at x -21 to 21 in steps of 6, yield
        // exactly four sky hunters within 40 blocks.
        fill(overworld, -25, 63, -5, 25, 63, 5, STONE);
        for (int i = 0; i < 8; i++) NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, overworld, new BlockPos(i * 6 - 21, 64, 0));
        assertEquals(4, near(NorteVoEntity.class, 0, 64, 0, 40).size());
        // A fresh floor 300 blocks away still gets a hunter, so the cap counts only hunters
        // nearby.
        fill(overworld, 298, 63, -2, 302, 63, 2, STONE);
        NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, overworld, new BlockPos(300, 64, 0));
        assertFalse(near(NorteVoEntity.class, 300, 64, 0, 5).isEmpty());
        EntityType<NorteVoEntity> t = ModEntityTypes.SKY_HUNTER.get();
        BlockPos p = new BlockPos(0, 90, 0);
        // A direct spawn with NATURAL or CHUNK_GENERATION returns null, while SPAWNER and COMMAND
        // succeed.
        assertNull(t.spawn(overworld, p, NATURAL));
        assertNull(t.spawn(overworld, p, CHUNK_GENERATION));
        assertNotNull(t.spawn(overworld, p, SPAWNER));
        assertNotNull(t.spawn(overworld, p, COMMAND));
    }

    @Test
    void spawnRulesNeedSkyGroundAndNoPeacefulUnlessForced() {
        // (1000, 64, 0) starts in open air with nothing beneath it.
        BlockPos p = new BlockPos(1000, 64, 0);
        assertFalse(rule(NATURAL, p));
        // A roof three blocks up does not stop the forced reasons, which pass even without ground.
        overworld.setBlock(p.offset(0, 3, 0), STONE, 3);
        for (MobSpawnType s : List.of(SPAWNER, SPAWN_EGG, MOB_SUMMONED, COMMAND)) assertTrue(rule(s, p));
        // With ground below but the roof still there, NATURAL fails; once the roof is removed it
        // passes. So natural spawns need ground beneath and open sky above.
        overworld.setBlock(p.below(), STONE, 3);
        assertFalse(rule(NATURAL, p));
        overworld.setBlock(p.offset(0, 3, 0), Blocks.AIR.defaultBlockState(), 3);
        assertTrue(rule(NATURAL, p));
        // Peaceful blocks a natural spawn; difficulty is set back to NORMAL afterwards.
        server.setDifficulty(Difficulty.PEACEFUL, true);
        assertFalse(rule(NATURAL, p));
        server.setDifficulty(Difficulty.NORMAL, true);
    }

    @Test
    void modifierAddsItOnceOnlyToTheOverworldMonsterPoolUnlessWeightIsZero() {
        // Posting the same event twice still leaves one sky hunter entry, so the entry is not
        // duplicated. Nether monsters and overworld creatures get none, and weight 0 leaves it
        // out; the weight is then set back to 10.
        LevelEvent.PotentialSpawns ev = new LevelEvent.PotentialSpawns(overworld, MobCategory.MONSTER, BlockPos.ZERO, List.of());
        assertEquals(1, pool(overworld, null, ev));
        assertEquals(1, pool(overworld, null, ev));
        assertEquals(0, pool(nether, MobCategory.MONSTER, null));
        assertEquals(0, pool(overworld, MobCategory.CREATURE, null));
        NorteVoConfig.HAMMERHEAD_SPAWN_WEIGHT.set(0);
        assertEquals(0, pool(overworld, MobCategory.MONSTER, null));
        NorteVoConfig.HAMMERHEAD_SPAWN_WEIGHT.set(10);
    }

    @Test
    void patrolsInsideTheBandPitchingWithItsClimbAndHuntsPhantoms() {
        // Pitch is tracked as its minimum over 300 ticks. Negative x rotation is nose up, so a
        // value below -30 means it pitches up while climbing from y 70.
        NorteVoEntity h = hh(2000, 70, 0);
        float pitch = 0;
        for (int i = 0; i < 300; i++, tick(1)) pitch = Math.min(pitch, h.getXRot());
        assertTrue(pitch < -30, "nose up while climbing: " + pitch);
        // Once up, it stays within 128 to 162: the 130–160 band restored at the end, with two
        // blocks of slack.
        for (int i = 0; i < 300; i++, tick(1)) assertTrue(h.getY() > 128 && h.getY() < 162, "y " + h.getY());
        // Min 110 and max 60 are swapped on purpose. After 300 ticks to settle it stays within 58
        // to 112, so the band is read as 60–110.
        NorteVoConfig.HAMMERHEAD_PATROL_MIN_Y.set(110.0);
        NorteVoConfig.HAMMERHEAD_PATROL_MAX_Y.set(60.0);
        tick(300);
        for (int i = 0; i < 300; i++, tick(1)) assertTrue(h.getY() > 58 && h.getY() < 112, "swapped band y " + h.getY());
        // A zero-width band at 140 holds it at that height, and a phantom placed 4 blocks east at
        // y 140 must die within 600 ticks.
        NorteVoConfig.HAMMERHEAD_PATROL_MIN_Y.set(140.0);
        NorteVoConfig.HAMMERHEAD_PATROL_MAX_Y.set(140.0);
        tick(300);
        Phantom ph = EntityType.PHANTOM.create(overworld);
        ph.moveTo(h.getX() + 4, 140, h.getZ());
        overworld.addFreshEntity(ph);
        for (int t = 0; !ph.isDeadOrDying() && t < 600; t++) tick(1);
        assertTrue(ph.isDeadOrDying());
        NorteVoConfig.HAMMERHEAD_PATROL_MIN_Y.set(130.0);
        NorteVoConfig.HAMMERHEAD_PATROL_MAX_Y.set(160.0);
    }

    static SubLevel ship(int x) {
        // The deck is 5×5 sand at y 100, made into a sub-level with a -3000 z offset; onBoard puts
        // the player at z 2.5 to stand over it.
        fill(overworld, x, 100, 3000, x + 4, 100, 3004, Blocks.SAND.defaultBlockState());
        return SubLevelContainer.getContainer(overworld).createSubLevel(new BlockPos(x, 100, 3000), new BlockPos(x + 4, 100, 3004), new Vec3(0, 0, -3000));
    }

    static ServerPlayer onBoard(int x) {
        ServerPlayer pl = player(overworld, x + 2.5, 101, 2.5);
        // No gravity keeps the player at y 101 whatever collision the sub-level provides.
        pl.setNoGravity(true);
        return pl;
    }

    /**
     * Counts blocks of that type left in the deck's 5×5 source box, at most 25.
     */
    static int hull(int x, net.minecraft.world.level.block.Block b) {
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x, 100, 3000), new BlockPos(x + 4, 100, 3004))) if (overworld.getBlockState(p).is(b)) n++;
        return n;
    }

    /**
     * Waits up to 300 ticks for a dive to start, failing if none does, then up to 300 more for it
     * to end, plus one tick to settle what it leaves.
     */
    static void dive(NorteVoEntity h) {
        for (int t = 0; !h.isDiving() && t < 300; t++) tick(1);
        assertTrue(h.isDiving());
        for (int t = 0; h.isDiving() && t < 300; t++) tick(1);
        tick(1);
    }

    @Test
    void divesThroughAnAirshipRammingThePlayerOnBoardAndChippingTheHullByHardness() {
        SubLevel ship = ship(3000);
        ServerPlayer pl = onBoard(3000);
        NorteVoEntity h = hh(3020, 110, 0);
        // Each dive chips exactly one sand block. After dive n, 25 - n sand remain, n sand items
        // lie near the deck and n level events with id 2001 have fired. The loop ends after the
        // first dive that hurts the player, or after five.
        for (int n = 1; n < 6 && pl.getHealth() == 20; n++) {
            dive(h);
            assertEquals(25 - n, hull(3000, Blocks.SAND));
            assertEquals(n, count(3002, 2, Blocks.SAND.asItem()));
            assertEquals(n, overworld.levelEvents.stream().filter(e -> e.type() == 2001).count());
        }
        // The ram costs the player 6 health, from 20 down to 14.
        assertEquals(14, pl.getHealth());
        // Bedrock survives two dives whole. For this tier the break chance at hardness 0 is 0.675.
        fill(overworld, 3000, 100, 3000, 3004, 100, 3004, Blocks.BEDROCK.defaultBlockState());
        dive(h);
        dive(h);
        assertEquals(25, hull(3000, Blocks.BEDROCK));
        assertEquals(0.675, BlockBreakHelper.chanceForHardness(0f, BlockBreakHelper.AttackerTier.HAMMERHEAD), 1e-9);
        // The ship is replaced by three other sub-levels: the same deck lowered by 41, the same
        // deck moved 100 further in z, and a single stone block. findNearestAirship with 48 and 60
        // returns none of them.
        SubLevelContainer c = SubLevelContainer.getContainer(overworld);
        c.removeSubLevel(ship);
        c.createSubLevel(new BlockPos(3000, 100, 3000), new BlockPos(3004, 100, 3004), new Vec3(0, -41, -3000));
        c.createSubLevel(new BlockPos(3000, 100, 3000), new BlockPos(3004, 100, 3004), new Vec3(0, 0, -2900));
        overworld.setBlock(new BlockPos(3010, 120, 3000), STONE, 3);
        c.createSubLevel(new BlockPos(3010, 120, 3000), new BlockPos(3010, 120, 3000), new Vec3(-10, -10, -3000));
        assertNull(SableCompat.findNearestAirship(h, 48, 60));
    }

    @Test
    void handleTurnsItIntoAHammerCreativeKeepsTheHandleAndDeathDropsLoot() {
        // Using the handle on a live hunter returns CONSUME and removes the hunter. It also swaps
        // the handle for a hammer and plays the item-frame sound.
        ServerPlayer pl = player(overworld, 4000, 64, 0);
        NorteVoEntity h = hh(4001, 64, 0);
        pl.setItemInHand(MAIN_HAND, new ItemStack(ModItems.HAMMERHEAD_HANDLE.get()));
        assertEquals(InteractionResult.CONSUME, pl.interactOn(h, MAIN_HAND));
        assertTrue(pl.getMainHandItem().is(ModItems.HAMMERHEAD_HAMMER.get()));
        assertTrue(h.isRemoved());
        assertTrue(overworld.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.ITEM_FRAME_ADD_ITEM));
        // In creative the handle stays in hand and the hammer goes to the inventory. The first
        // hammer was replaced in hand by the handle, so exactly one is counted.
        pl.getAbilities().instabuild = true;
        pl.setItemInHand(MAIN_HAND, new ItemStack(ModItems.HAMMERHEAD_HANDLE.get()));
        pl.interactOn(hh(4001, 64, 0), MAIN_HAND);
        assertTrue(pl.getMainHandItem().is(ModItems.HAMMERHEAD_HANDLE.get()));
        assertEquals(1, pl.getInventory().countItem(ModItems.HAMMERHEAD_HAMMER.get()));
        // Forty hunters at y 100, each hit for 100 damage by the player, drop 1 to 24 membranes
        // and 11 to 69 meat in total. Every stack still near the kill spot is one membrane or at
        // most two meat.
        for (int i = 0; i < 40; i++) hh(4000, 100, 0).hurt(overworld.damageSources().playerAttack(pl), 100f);
        int membrane = count(4000, 0, ModItems.HAMMERHEAD_MEMBRANE.get()), meat = count(4000, 0, ModItems.HAMMERHEAD_MEAT.get());
        assertTrue(membrane > 0 && membrane < 25 && meat > 10 && meat < 70, membrane + " " + meat);
        assertTrue(near(ItemEntity.class, 4000, 100, 0, 5).stream().map(ItemEntity::getItem)
                .allMatch(s -> s.is(ModItems.HAMMERHEAD_MEMBRANE.get()) && s.getCount() == 1 || s.is(ModItems.HAMMERHEAD_MEAT.get()) && s.getCount() <= 2));
    }

    @Test
    void resonatorMakesItFleeFromAnAirshipAttackAndResumeOnArrival() {
        // The flee may last 6000 ticks by config, so ending it within 400 ticks below must come
        // from reaching the flee target, not from the timer.
        NorteVoConfig.WARD_FLEE_DURATION_TICKS.set(6000);
        NorteVoConfig.ATTACK_RANGE.set(128.0);
        ship(6000);
        ServerPlayer pl = onBoard(6000);
        NorteVoEntity h = hh(6020, 104, 2);
        // The resonator is in use from before the dive until the hunter starts diving, then
        // released; after that the hunter must be fleeing.
        pl.setItemInHand(MAIN_HAND, new ItemStack(ModItems.HANDHELD_AMETHYST_RESONATOR.get()));
        pl.getMainHandItem().use(overworld, pl, MAIN_HAND);
        for (int t = 0; !h.isDiving() && t < 300; t++) tick(1);
        pl.releaseUsingItem();
        assertTrue(h.isFleeing());
        Vec3 goal = h.getFleeTarget();
        // While fleeing it never dives. It stops fleeing within 4 blocks of the target it had, and
        // the hull and the player are untouched. A later dive chips one block again.
        for (int t = 0; h.isFleeing() && t < 400; t++, tick(1)) assertFalse(h.isDiving());
        assertFalse(h.isFleeing());
        assertTrue(h.position().distanceTo(goal) < 4);
        assertEquals(25, hull(6000, Blocks.SAND));
        assertEquals(20, pl.getHealth());
        dive(h);
        assertEquals(24, hull(6000, Blocks.SAND));
    }
}
