/*
 * Exercises polyp blocks and the barnacles they release. Each test builds a small scene of sand,
 * stone, water or chests in the overworld or the End, sets config values, ticks the server, and
 * then checks block states, entity counts, recorded sounds or particles. The class shares one
 * server and its levels across tests, so tests place their scenes at different coordinates.
 * `reset` puts the changed config values back before every test. Several scenes use a `SubLevel`
 * airship whose plot blocks sit at high x but are posed by an offset over the water being tested.
 */
package com.nortevo.mod;

import static com.nortevo.mod.config.NorteVoConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.nortevo.mod.block.PolypBlock;
import com.nortevo.mod.entity.*;
import com.nortevo.mod.registry.*;
import com.nortevo.mod.util.ResonatorRepel;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;

class PolypTest extends ModTestBase {
    /**
     * Shared states used both for building scenes and for comparing against block states in
     * assertions.
     */
    static final BlockState STONE = Blocks.STONE.defaultBlockState(), WATER = Blocks.WATER.defaultBlockState();

    @BeforeEach
    void reset() {
        BARNACLE_SETTLE_INTERVAL_TICKS.set(100);
        BARNACLE_LIFETIME_TICKS.set(3000);
        BARNACLE_DENSITY_RADIUS.set(4);
        BARNACLE_MAX_NEARBY_POLYPS.set(5);
        WARD_FLEE_DURATION_TICKS.set(20);
        config(200, 0, 0);
    }

    /**
     * Uses one interval for both growth and larva release. Tests pass a chance of 1 where they
     * expect a step on every interval.
     */
    static void config(int interval, double grow, double larva) {
        POLYP_GROW_INTERVAL_TICKS.set(interval);
        POLYP_LARVA_INTERVAL_TICKS.set(interval);
        POLYP_GROW_CHANCE.set(grow);
        POLYP_LARVA_SPAWN_CHANCE.set(larva);
    }

    /**
     * Leaves FACING at the block default, which the first test relies on when it compares a polyp
     * placed on an upward face.
     */
    static BlockState polyp(int stage, boolean wet) { return ModBlocks.POLYP.get().defaultBlockState().setValue(PolypBlock.STAGE, stage).setValue(PolypBlock.WATERLOGGED, wet); }

    static int stage(ServerLevel level, BlockPos p) { return level.getBlockState(p).getValue(PolypBlock.STAGE); }

    /**
     * Builds a sand floor at y=59 with four water layers (y=60..63) above it, over a 13×13 square
     * centred on (x, 0). Block tops are therefore y=63.
     */
    static void sea(int x) {
        fill(overworld, x - 6, 59, -6, x + 6, 59, 6, Blocks.SAND.defaultBlockState());
        fill(overworld, x - 6, 60, -6, x + 6, 63, 6, WATER);
    }

    static void use(net.minecraft.world.entity.player.Player player, Item item, BlockPos pos, Direction face) {
        // A fresh stack each call, so repeated uses never run the hand empty.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        // Clicks the given face of pos, aiming at the block centre, the same way a player
        // right-click reaches the item's use-on logic.
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /**
     * Unlike `mob`, this skips spawn-egg placement. The entity lands at exactly the given
     * coordinates, with zero yaw and pitch.
     */
    static <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T e = type.create(level);
        e.moveTo(x, y, z, 0, 0);
        level.addFreshEntity(e);
        return e;
    }

    /**
     * Lays a 4×4 stone slab at y=100 from x=px. The box from (px,100,0) to (px+3,top,3) then
     * becomes a sub-level drawn at the offset. For example, `ship(overworld, 3000, 101,
     * (-2600,-37,0))` shows x 3000..3003, y 100..101 at x 400..403, y 63..64.
     */
    static SubLevel ship(ServerLevel level, int px, int top, Vec3 offset) {
        fill(level, px, 100, 0, px + 3, 100, 3, STONE);
        return SubLevelContainer.getContainer(level).createSubLevel(new BlockPos(px, 100, 0), new BlockPos(px + 3, top, 3), offset);
    }

    static BlockPos find(ServerLevel level, Block block, int x1, int y1, int x2, int y2) {
        // Scans z from -6 to 15 within the given x and y bounds and returns the first match.
        // `immutable` is needed because `betweenClosed` hands out one reused mutable position.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x1, y1, -6), new BlockPos(x2, y2, 15))) if (level.getBlockState(p).is(block)) return p.immutable();
        return null;
    }

    static void tickUntil(java.util.function.BooleanSupplier done) {
        // Ticks one at a time for at most 600 ticks and stops as soon as the condition holds. The
        // final assertion turns a never-met condition into a test failure instead of an endless
        // loop.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) tick(1);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Counts in a box 80 wide on x and z around (x, 0), from y 0 to 120.
     */
    static int count(ServerLevel level, Class<? extends Entity> type, double x) { return level.getEntitiesOfClass(type, new AABB(x - 40, 0, -40, x + 40, 120, 40), e -> true).size(); }

    @Test
    void placedPolypGrowsToStageThreeAndReleasesLarva() {
        sea(0);
        overworld.setBlock(new BlockPos(3, 60, 0), STONE, 3);
        var player = player(overworld, 0, 64, 0);
        // Clicking the top of the sand puts the polyp in the water at (0,60,0). The next click on
        // the west face of the stone at x=3 puts one at x=2, facing west.
        use(player, ModItems.POLYP.get(), new BlockPos(0, 59, 0), Direction.UP);
        use(player, ModItems.POLYP.get(), new BlockPos(3, 60, 0), Direction.WEST);
        BlockPos pos = new BlockPos(0, 60, 0);
        assertEquals(polyp(1, true), overworld.getBlockState(pos));
        assertEquals(polyp(1, true).setValue(PolypBlock.FACING, Direction.WEST), overworld.getBlockState(new BlockPos(2, 60, 0)));
        config(200, 1, 0);
        // Four 200-tick intervals at chance 1 take stage 1 up to 3 and no further. With the larva
        // chance still 0, no barnacle may appear yet.
        tick(800);
        assertEquals(3, stage(overworld, pos));
        assertEquals(0, count(overworld, BarnacleEntity.class, 0));
        POLYP_LARVA_SPAWN_CHANCE.set(1.0);
        tickUntil(() -> count(overworld, BarnacleEntity.class, 0) > 0);
    }

    /**
     * An interval of 50 over 200 ticks could give four steps, but only one is expected, so growth
     * must run on a minimum period longer than the configured 50. The dry polyp at y=70 is above
     * the water (top y=63) and must not grow.
     */
    @Test
    void growthNeedsWaterAndKeepsTheIntervalFloor() {
        sea(100);
        BlockPos wet = new BlockPos(100, 60, 0), dry = new BlockPos(100, 70, 0);
        overworld.setBlock(wet, polyp(1, true), 3);
        overworld.setBlock(dry, polyp(1, false), 3);
        config(50, 1, 0);
        tick(200);
        assertEquals(2, stage(overworld, wet));
        assertEquals(1, stage(overworld, dry));
    }

    @Test
    void larvaReleaseRespectsPolypAndLarvaCaps() {
        // A stone box with walls at x 197 and 203, filled with a 5×5 layer of stage-1 polyps at
        // y=57 and water above it. The stage-3 polyp at (200,60,0) is the only one able to release
        // larvae.
        fill(overworld, 197, 56, -3, 203, 64, 3, STONE);
        fill(overworld, 198, 57, -2, 202, 57, 2, polyp(1, true));
        fill(overworld, 198, 58, -2, 202, 63, 2, WATER);
        overworld.setBlock(new BlockPos(200, 60, 0), polyp(3, true), 3);
        config(200, 0, 1);
        BARNACLE_MAX_NEARBY_POLYPS.set(1);
        BARNACLE_MAX_NEARBY_LARVAE.set(1);
        // With density radius 4 and a cap of one nearby polyp, no larva is released in one
        // interval.
        tick(200);
        assertEquals(0, count(overworld, BarnacleEntity.class, 200));
        // After the radius changes to 5, exactly one larva is expected in the next interval.
        BARNACLE_DENSITY_RADIUS.set(5);
        tick(200);
        assertEquals(1, count(overworld, BarnacleEntity.class, 200));
        // The first larva is still inside the 3000-tick lifetime set in `reset`, so the cap of one
        // larva keeps the count at one.
        tick(400);
        assertEquals(1, count(overworld, BarnacleEntity.class, 200));
    }

    @Test
    void shipwreckGetsThreePolypsOnce() {
        fill(overworld, 320, 59, 0, 335, 59, 15, Blocks.SAND.defaultBlockState());
        fill(overworld, 320, 60, 0, 335, 62, 15, WATER);
        Structure wreck = overworld.registryAccess().registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.SHIPWRECK.location());
        // Registers a shipwreck start whose box covers the sandy water at x 318..335 without
        // placing any wreck blocks. Only the mod's decoration can put polyps there.
        overworld.structureManager().addStart(new StructureStart(wreck, new BoundingBox(318, 58, 0, 335, 62, 15)));
        // Chunk 20 covers block x 320..335.
        overworld.getChunk(20, 0);
        // No polyps are expected after one tick; they appear within the next nine.
        tick(1);
        assertNull(find(overworld, ModBlocks.POLYP.get(), 318, 58, 335, 62));
        tick(9);
        // Each polyp found is turned back into water, so the next search finds a different one.
        // Exactly three are expected, all waterlogged at y=60.
        for (int i = 0; i < 3; i++) {
            BlockPos p = find(overworld, ModBlocks.POLYP.get(), 318, 58, 335, 62);
            assertTrue(p.getY() == 60 && overworld.getBlockState(p).getValue(PolypBlock.WATERLOGGED));
            overworld.setBlock(p, WATER, 3);
        }
        assertNull(find(overworld, ModBlocks.POLYP.get(), 318, 58, 335, 62));
        // Chunk 19 (x 304..319) overlaps the same box at x 318..319. Loading it must not decorate
        // the wreck a second time.
        overworld.getChunk(19, 0);
        tick(10);
        assertNull(find(overworld, ModBlocks.POLYP.get(), 318, 58, 335, 62));
        BlockPos chest = new BlockPos(340, 60, 0);
        overworld.setBlock(chest.below(), Blocks.SAND.defaultBlockState(), 3);
        overworld.setBlock(chest, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.WATERLOGGED, true), 3);
        // A one-block wreck box at a waterlogged chest on sand, in chunk 21 (x 336..351). The
        // chest must not be replaced by a polyp.
        overworld.structureManager().addStart(new StructureStart(wreck, new BoundingBox(340, 60, 0, 340, 60, 0)));
        overworld.getChunk(21, 0);
        tick(10);
        assertSame(Blocks.CHEST, overworld.getBlockState(chest).getBlock());
    }

    @Test
    void plotPolypUsesWorldWaterUnderTheAirship() {
        sea(400);
        BlockPos pos = new BlockPos(3001, 101, 1);
        overworld.setBlock(pos, polyp(1, false), 3);
        // The slab at x 3000..3003, y 100..101 is posed at x 400..403, y 63..64, with its bottom
        // row in the top water layer of `sea(400)`. The dry plot polyp grows using that world
        // water.
        SubLevel ship = ship(overworld, 3000, 101, new Vec3(-2600, -37, 0));
        config(200, 1, 0);
        tick(200);
        assertEquals(2, stage(overworld, pos));
        // After the pose position is shifted 40 blocks on z, beyond the 13-wide water square, the
        // stage is expected to stay 2.
        ship.logicalPose().position().add(0, 0, 40);
        tick(400);
        assertEquals(2, stage(overworld, pos));
    }

    @Test
    void barnacleSpawnsNaturallyInOceanWaterTwoDeep() {
        sea(500);
        Registry<Biome> biomes = overworld.registryAccess().registryOrThrow(Registries.BIOME);
        overworld.setBiome(biomes.getHolderOrThrow(Biomes.OCEAN));
        // At y=63 only the top water layer is present. At y=61 there is water above as well, and
        // only that spot yields barnacles.
        NaturalSpawner.spawnCategoryForPosition(MobCategory.WATER_CREATURE, overworld, new BlockPos(500, 63, 0));
        assertEquals(0, count(overworld, BarnacleEntity.class, 500));
        NaturalSpawner.spawnCategoryForPosition(MobCategory.WATER_CREATURE, overworld, new BlockPos(500, 61, 0));
        int n = count(overworld, BarnacleEntity.class, 500);
        assertTrue(n > 0);
        // A spawn weight of 0, and then a plains biome with the weight restored to 30, must each
        // add nothing to the count `n`.
        BARNACLE_SPAWN_WEIGHT.set(0);
        NaturalSpawner.spawnCategoryForPosition(MobCategory.WATER_CREATURE, overworld, new BlockPos(500, 61, 0));
        BARNACLE_SPAWN_WEIGHT.set(30);
        overworld.setBiome(biomes.getHolderOrThrow(Biomes.PLAINS));
        NaturalSpawner.spawnCategoryForPosition(MobCategory.WATER_CREATURE, overworld, new BlockPos(500, 61, 0));
        assertEquals(n, count(overworld, BarnacleEntity.class, 500));
    }

    @Test
    void barnacleSettlesOnSandyFloor() {
        sea(600);
        // A method reference to `isRemoved` ends the wait once the barnacle has turned itself into
        // a block.
        tickUntil(spawn(ModEntityTypes.BARNACLE.get(), overworld, 600.5, 62, 0.5)::isRemoved);
        BlockPos p = find(overworld, ModBlocks.POLYP.get(), 594, 59, 606, 63);
        // It settles on top of the sand at y=59, so the polyp is at y=60.
        assertEquals(polyp(1, true), overworld.getBlockState(p));
        assertEquals(60, p.getY());
        assertTrue(overworld.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.BUBBLE_COLUMN_BUBBLE_POP));
        fill(overworld, 640, 59, -10, 660, 59, 10, Blocks.SAND.defaultBlockState());
        // Covers a 21×21 floor with waterlogged chests and opens a single water gap at (650,60,0),
        // the only free spot for the barnacle.
        fill(overworld, 640, 60, -10, 660, 60, 10, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.WATERLOGGED, true));
        overworld.setBlock(new BlockPos(650, 60, 0), WATER, 3);
        tickUntil(spawn(ModEntityTypes.BARNACLE.get(), overworld, 650.5, 60, 0.5)::isRemoved);
        assertEquals(polyp(1, true), overworld.getBlockState(new BlockPos(650, 60, 0)));
        int chests = 0;
        for (BlockPos q : BlockPos.betweenClosed(new BlockPos(640, 60, -10), new BlockPos(660, 60, 10))) if (overworld.getBlockState(q).is(Blocks.CHEST)) chests++;
        // 21 × 21 = 441 chests, minus the gap, gives 440. A lower count means the barnacle
        // replaced a chest.
        assertEquals(440, chests);
    }

    @Test
    void barnacleSettlesOnAirshipHull() {
        sea(700);
        // The slab at x 5000..5003, y=100 is posed at x 700..703, y=64, just above the water top
        // of `sea(700)`.
        ship(overworld, 5000, 100, new Vec3(-4300, -36, 0));
        tickUntil(spawn(ModEntityTypes.BARNACLE.get(), overworld, 696.5, 61, -3.5)::isRemoved);
        assertNull(find(overworld, ModBlocks.POLYP.get(), 694, 59, 706, 63));
        // The polyp is expected in the ship's plot coordinates, not on the sea floor. The block
        // behind its FACING must be the hull stone.
        BlockPos p = find(overworld, ModBlocks.POLYP.get(), 4998, 99, 5005, 101);
        BlockState s = overworld.getBlockState(p);
        assertEquals(1, s.getValue(PolypBlock.STAGE));
        assertEquals(STONE, overworld.getBlockState(p.relative(s.getValue(PolypBlock.FACING).getOpposite())));
    }

    @Test
    void barnacleSettlesOnlyOverANonPolypFloorAndWaitsWhenCrowded() {
        // A stone block with a one-wide water column at x=2001, y 60..62. The column floor, and
        // two wall blocks beside the column, are replaced by dry polyps.
        fill(overworld, 1999, 58, -2, 2003, 64, 2, STONE);
        fill(overworld, 2001, 60, 0, 2001, 62, 0, WATER);
        BlockPos floor = new BlockPos(2001, 59, 0), spot = floor.above();
        for (BlockPos p : new BlockPos[] {floor, new BlockPos(2003, 61, 0), new BlockPos(2001, 61, 2)}) overworld.setBlock(p, polyp(1, false), 3);
        BarnacleEntity b = spawn(ModEntityTypes.BARNACLE.get(), overworld, 2001.5, 61, 0.5);
        tick(300);
        // While the floor under the column is a polyp, the barnacle may not settle and stays
        // alive.
        assertTrue(b.isAlive());
        overworld.setBlock(floor, STONE, 3);
        // With the floor back to stone but only two nearby polyps allowed, the two wall polyps
        // count as crowding, so the barnacle waits.
        BARNACLE_MAX_NEARBY_POLYPS.set(2);
        // Clearing first means the particle check below only sees particles from the crowded wait.
        overworld.particles.clear();
        tick(300);
        assertEquals(WATER, overworld.getBlockState(spot));
        assertTrue(overworld.particles.stream().anyMatch(p -> p.type() == ParticleTypes.ANGRY_VILLAGER));
        BARNACLE_MAX_NEARBY_POLYPS.set(5);
        // Raising the cap to 5 lets it settle into the water spot above the floor.
        tickUntil(b::isRemoved);
        assertEquals(polyp(1, true), overworld.getBlockState(spot));
    }

    @Test
    void barnacleHoldingATargetOutlivesLifetimeUntilAFleeClearsIt() {
        fill(overworld, 2999, 58, -2, 3003, 64, 2, STONE);
        fill(overworld, 3001, 60, 0, 3001, 62, 0, WATER);
        // The slab at x 6000..6003, y=100 is posed at x 3000..3003, y=68, above the top of the
        // stone block at y=64.
        ship(overworld, 6000, 100, new Vec3(-3000, -32, 0));
        BARNACLE_LIFETIME_TICKS.set(200);
        BarnacleEntity b = spawn(ModEntityTypes.BARNACLE.get(), overworld, 3001.5, 61, 0.5);
        // 300 ticks is past the 200-tick lifetime, yet the barnacle is expected to be alive.
        tick(300);
        assertTrue(b.isAlive());
        // An amethyst pulse 3 blocks away within radius 8 starts a flee. The barnacle must survive
        // 19 ticks and be gone by 21, around the 20-tick flee duration set in `reset`.
        ResonatorRepel.pulse(overworld, new Vec3(3001, 61, 3), 8, ResonatorRepel.Mode.AMETHYST);
        assertTrue(b.isFleeing());
        tick(19);
        assertTrue(b.isAlive());
        tick(2);
        assertFalse(b.isAlive());
    }

    @Test
    void endPolypSpendsFedChargesOnlyOnReleasedLarvae() {
        fill(end, -2, 59, -2, 2, 59, 2, STONE);
        var player = player(end, 0, 60, 3);
        BlockPos pos = new BlockPos(0, 60, 0);
        // Clicking the top of the stone pad at y=59 places the End polyp at (0,60,0).
        use(player, ModItems.END_POLYP.get(), pos.below(), Direction.UP);
        config(200, 1, 1);
        tick(600);
        assertEquals(3, stage(end, pos));
        // A grown but unfed End polyp releases nothing, even with the larva chance at 1.
        tick(600);
        assertEquals(0, count(end, EndBarnacleEntity.class, 0));
        BlockState grown = end.getBlockState(pos);
        // Fills y 60..61 with stone around the polyp, then restores the polyp at y=60. Only y=61
        // above it is blocked.
        fill(end, -2, 60, -2, 2, 61, 2, STONE);
        end.setBlock(pos, grown, 3);
        use(player, ModItems.CHORUS_SOUP.get(), pos, Direction.UP);
        // Feeding uses up the soup, and the bowl is left in the hand.
        assertTrue(player.getMainHandItem().is(Items.BOWL));
        tick(600);
        // One fed charge exists, but no larva can be released under the stone cap.
        assertEquals(0, count(end, EndBarnacleEntity.class, 0));
        fill(end, -2, 61, -2, 2, 61, 2, Blocks.AIR.defaultBlockState());
        // Once y=61 is cleared, exactly one larva is expected, matching the single fed charge.
        tickUntil(() -> count(end, EndBarnacleEntity.class, 0) == 1);
    }

    @Test
    void endBarnaclePrefersHullThenEncrustsWhale() {
        SHULKER_WHALE_DETECT_RANGE.set(16.0);
        // The slab at x 7000..7003, y=100 is posed at x 980..983, y=70. That is about 17 blocks
        // from the barnacle spawned at x≈1000; the whale is 30 blocks away.
        SubLevel hull = ship(end, 7000, 100, new Vec3(-6020, -30, 0));
        ShulkerWhaleEntity whale = spawn(ModEntityTypes.SHULKER_WHALE.get(), end, 1030, 70, 0);
        tickUntil(spawn(ModEntityTypes.END_BARNACLE.get(), end, 1000.5, 66, 0.5)::isRemoved);
        BlockPos p = find(end, ModBlocks.END_POLYP.get(), 6998, 99, 7005, 101);
        assertEquals(1, stage(end, p));
        assertFalse(whale.isEncrusted());
        // With the hull removed, a second barnacle spawned 6 blocks above the whale must settle on
        // the whale instead.
        SubLevelContainer.getContainer(end).removeSubLevel(hull);
        tickUntil(spawn(ModEntityTypes.END_BARNACLE.get(), end, whale.getX(), whale.getY() + 6, whale.getZ())::isRemoved);
        assertTrue(whale.isEncrusted());
    }

    @Test
    void endBarnacleFleesPulsesAndDiesAfterAQuarterMoreThanTheLifetime() {
        BARNACLE_LIFETIME_TICKS.set(200);
        EndBarnacleEntity b = spawn(ModEntityTypes.END_BARNACLE.get(), end, 2000.5, 80, 0.5);
        // After 200 ticks the barnacle has reached the 200-tick lifetime set just above.
        tick(200);
        Vec3 at = b.position();
        // The pulse source is one block on the -x side, so fleeing must carry the barnacle more
        // than 4 blocks toward +x within 20 ticks.
        ResonatorRepel.pulse(end, at.add(-1, 0, 0), 8, ResonatorRepel.Mode.END);
        tick(20);
        assertTrue(b.position().x > at.x + 4);
        // The barnacle is expected alive 265 ticks after spawn and gone by 275.
        tick(45);
        assertTrue(b.isAlive());
        tick(10);
        assertFalse(b.isAlive());
    }
}
