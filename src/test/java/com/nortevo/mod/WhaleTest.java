/*
 * Tests the shulker whale in a live test world supplied by ModTestBase: its natural spawn rules in
 * the End, how its closed shell reflects arrows, the charged boom that a player hit sets off, its
 * loot odds, and how it chips an airship and flees a powered End fork. The static helpers lay
 * stone floors, spawn whales with the spawn-egg reason, launch arrows and count hull blocks. The
 * tests advance time with tick, so each assertion reads the state some ticks later. World changes
 * and config values set in one step stay in place for the later steps of the same test.
 */
package com.nortevo.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.ShulkerWhaleEntity;
import com.nortevo.mod.registry.*;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class WhaleTest extends ModTestBase {
    /**
     * Counting box for spawnAt. It spans x 500 to 1500 and z -500 to 1500, so every spawn position
     * used below lies inside it, and the count returned is cumulative rather than per call.
     */
    static final AABB ALL = new AABB(500, 0, -500, 1500, 200, 1500);

    /**
     * Lays stone under y 70 at the given column, runs one natural spawn attempt for the category
     * there, and returns the total number of whales in ALL. A result equal to the previous one
     * means the attempt added nothing.
     */
    static int spawnAt(ServerLevel l, MobCategory c, int x, int z) {
        BlockPos p = new BlockPos(x, 70, z);
        l.setBlock(p.below(), Blocks.STONE.defaultBlockState(), 3);
        NaturalSpawner.spawnCategoryForPosition(c, l, p);
        return l.getEntitiesOfClass(ShulkerWhaleEntity.class, ALL, e -> true).size();
    }

    static ShulkerWhaleEntity whale(ServerLevel l, int x, int y, int z) {
        return ModEntityTypes.SHULKER_WHALE.get().spawn(l, new BlockPos(x, y, z), MobSpawnType.SPAWN_EGG);
    }

    static Arrow arrow(ServerLevel l, double x, double y, double z) {
        Arrow a = new Arrow(EntityType.ARROW, l);
        a.setPos(x, y, z);
        // At 1.5 blocks per tick along +x, an arrow placed at x -4 covers 4.5 blocks in the three
        // ticks the test waits, reaching a whale centred at the origin.
        a.setDeltaMovement(new Vec3(1.5, 0, 0));
        l.addFreshEntity(a);
        return a;
    }

    static int hull(ServerLevel l) {
        int n = 0;
        // Counts non-air blocks in the 5 by 3 by 5 box that the airship test fills with stone, so
        // an untouched hull reads 75 and each chipped block lowers the count by one.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(1000, 100, 1000), new BlockPos(1004, 102, 1004))) if (!l.getBlockState(p).isAir()) n++;
        return n;
    }

    @Test
    void spawnsInTheEndOnlyAfterTheDragonFarOutAndAlone() {
        // The placement rule alone accepts a spawner spawn at the origin; the calls below test
        // what natural spawn attempts add on top of it.
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntityTypes.SHULKER_WHALE.get(), end, MobSpawnType.SPAWNER, new BlockPos(0, 70, 0), RandomSource.create()));
        // Before the dragon fight is marked as won, even a point 1200 blocks out spawns nothing.
        assertEquals(0, spawnAt(end, MobCategory.MONSTER, 1200, 0));
        end.getDragonFight().setPreviouslyKilled(true);
        // With the dragon dead, x 999 on the axis still spawns nothing, while (800, 700), about
        // 1063 blocks out, does further down.
        assertEquals(0, spawnAt(end, MobCategory.MONSTER, 999, 0));
        // The CREATURE category and the overworld give no whale.
        assertEquals(0, spawnAt(end, MobCategory.CREATURE, 1200, 0));
        assertEquals(0, spawnAt(overworld, MobCategory.MONSTER, 1200, 0));
        // Peaceful difficulty blocks the spawn; NORMAL is restored right after so the later
        // attempts are unaffected.
        server.setDifficulty(Difficulty.PEACEFUL, true);
        assertEquals(0, spawnAt(end, MobCategory.MONSTER, 1200, 0));
        server.setDifficulty(Difficulty.NORMAL, true);
        end.setBlock(new BlockPos(1200, 70, 0), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(0, spawnAt(end, MobCategory.MONSTER, 1200, 0));
        // Counts are cumulative: 1 means (800, 700) added one whale, the next 1 means (950, 800)
        // added none, and 2 means (970, 700) added a second.
        assertEquals(1, spawnAt(end, MobCategory.MONSTER, 800, 700));
        assertEquals(1, spawnAt(end, MobCategory.MONSTER, 950, 800));
        assertEquals(2, spawnAt(end, MobCategory.MONSTER, 970, 700));
    }

    @Test
    void closedShellReflectsAndAPlayerHitFiresTheBoom() {
        // The second whale stands 50 blocks away, at (-30, -40) from the first, and takes no part
        // in the fight, so its target shows whether the alarm reaches it.
        ShulkerWhaleEntity w = whale(overworld, 0, 100, 0), other = whale(overworld, -30, 100, -40);
        Arrow a = arrow(overworld, -4, 101, 0.5);
        tick(3);
        // Three ticks after the arrow, health is still 120, the arrow flies back toward -x without
        // being removed, and a shield-block sound is logged: the closed shell deflects it.
        assertEquals(120, w.getHealth());
        assertTrue(a.getDeltaMovement().x < 0 && !a.isRemoved());
        assertTrue(overworld.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.SHIELD_BLOCK));
        a.discard();
        // Stone floor at y 99 under the players, spanning x -21 to 26 and z 0 to 3.
        fill(overworld, -21, 99, 0, 26, 99, 3, Blocks.STONE.defaultBlockState());
        // By the later assertions, p at x 10 and near at (20, z 2) are caught by the boom; beside
        // at z 3.5, behind at x -20 and far at x 26 are not.
        ServerPlayer p = player(overworld, 10, 100, 0.5), near = player(overworld, 20, 100, 2), beside = player(overworld, 20, 100, 3.5),
                behind = player(overworld, -20, 100, 0.5), far = player(overworld, 26, 100, 0.5);
        // Two stone blocks on the line between the whale and p; after the boom only the nearer
        // one, at x 5, is gone.
        overworld.setBlock(new BlockPos(5, 101, 0), Blocks.STONE.defaultBlockState(), 3);
        overworld.setBlock(new BlockPos(7, 101, 0), Blocks.STONE.defaultBlockState(), 3);
        // A player hit opens the shell and starts a 40-tick charge.
        p.attack(w);
        assertTrue(w.isShellOpen());
        assertEquals(40, w.getChargeTicks());
        tick(15);
        assertSame(p, w.getTarget());
        // Both whales, including the one 50 blocks off, now target the attacker.
        assertSame(p, other.getTarget());
        float hp = w.getHealth();
        p.attack(w);
        arrow(overworld, -4, 101, 0.5);
        tick(3);
        // After 15 + 3 ticks of the charge about 22 remain, under 30, and the open shell lets the
        // second hit and the arrow deal real damage.
        assertTrue(w.getChargeTicks() < 30 && w.getHealth() < hp - 1);
        // 25 more ticks, 43 in all, pass the 40-tick charge, so the boom has fired and the shell
        // has closed.
        tick(25);
        assertFalse(w.isShellOpen());
        assertEquals(4, p.getHealth());
        assertEquals(4, near.getHealth());
        // At 20 health each, a sum of 60 means none of these three was hurt, while p and near were
        // both left at 4.
        assertEquals(20, beside.getHealth() + behind.getHealth() + far.getHealth() - 40);
        assertTrue(p.getDeltaMovement().x > 0.5);
        assertTrue(overworld.getBlockState(new BlockPos(5, 101, 0)).isAir());
        assertFalse(overworld.getBlockState(new BlockPos(7, 101, 0)).isAir());
        // A hit right after the boom, with the shell closed, starts no new charge.
        p.attack(w);
        tick(1);
        assertEquals(0, w.getChargeTicks());
        assertFalse(w.isShellOpen());
    }

    @Test
    void dropsShellsAndSometimesAResonator() {
        // 300 kills at a spot far from the origin. Drops are read from a 20-block box around it
        // and discarded each round, so each drop is counted once.
        int shells = 0, resonators = 0;
        for (int i = 0; i < 300; i++) {
            whale(overworld, -2000, 100, 0).kill();
            for (ItemEntity it : overworld.getEntitiesOfClass(ItemEntity.class, new AABB(-2010, 90, -10, -1990, 110, 10), e -> true)) {
                if (it.getItem().is(Items.SHULKER_SHELL)) shells += it.getItem().getCount();
                else if (it.getItem().is(ModItems.HANDHELD_END_RESONATOR.get())) resonators++;
                else fail();
                it.discard();
            }
        }
        // 200 to 400 shells over 300 kills is roughly one per kill; 5 to 49 resonator drops is
        // about 1.7 to 16 percent of kills.
        assertTrue(shells > 200 && shells < 400, "shells " + shells);
        assertTrue(resonators > 4 && resonators < 50, "resonators " + resonators);
    }

    @Test
    void engagesAnAirshipChipsItAndFleesAnEndFork() {
        // Builds the 75-block airship hull in the nether, far from where the whale will stand.
        fill(nether, 1000, 100, 1000, 1004, 102, 1004, Blocks.STONE.defaultBlockState());
        // The stub centres the plot at (1002.5, 101.5, 1002.5), so the offset shows the ship at
        // (62.5, 101.5, 2.5), about 62 blocks from the whale, which after 20 ticks has not
        // engaged.
        SubLevel ship = SubLevelContainer.getContainer(nether).createSubLevel(new BlockPos(1000, 100, 1000), new BlockPos(1004, 102, 1004), new Vec3(-940, 0, -1000));
        ShulkerWhaleEntity w = whale(nether, 0, 100, 0);
        tick(20);
        assertNull(w.getAirshipTarget());
        // Moving the pose 30 blocks closer puts the centre at (32.5, 101.5, 2.5), the point used
        // below; t counts the ticks waited across both loops.
        ship.logicalPose().position().x -= 30;
        int t = 0;
        while (!w.isCharging() && t++ < 400) tick(1);
        Vec3 at = w.position(), centre = new Vec3(32.5, 101.5, 2.5);
        assertSame(ship, w.getAirshipTarget());
        // The whale has moved out past x 5 and holds within 18 blocks of the hull centre.
        assertTrue(at.x > 5 && at.distanceTo(centre) < 18, "at " + at);
        // 41 ticks is one more than the 40 the charge lasted in the player test: the whale stays
        // within half a block, and the hull drops from 75 to 74 blocks.
        tick(41);
        assertTrue(w.position().distanceTo(at) < 0.5);
        assertEquals(74, hull(nether));
        while (!w.isCharging() && t++ < 800) tick(1);
        // The fork sits three blocks below and six along +z from the whale, on its own stone base,
        // and is powered by a redstone block beside it. The pulse interval is cut to 10 so a pulse
        // falls within the 12 ticks waited.
        BlockPos fork = w.blockPosition().offset(0, -3, 6);
        nether.setBlock(fork.below(), Blocks.STONE.defaultBlockState(), 3);
        nether.setBlock(fork, ModBlocks.END_FORK.get().defaultBlockState(), 3);
        NorteVoConfig.END_FORK_PULSE_INTERVAL_TICKS.set(10);
        nether.setBlock(fork.offset(1, 0, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        tick(12);
        // The pulse makes the whale flee and ends both its charge and its open shell.
        assertTrue(w.isFleeing());
        assertFalse(w.isCharging() || w.isShellOpen());
        nether.setBlock(fork.offset(1, 0, 0), Blocks.AIR.defaultBlockState(), 3);
        double d = w.position().distanceTo(Vec3.atCenterOf(fork));
        tick(40);
        // Still 74: the interrupted charge never chipped the hull, and in 40 ticks the whale got
        // more than 5 blocks farther from the fork.
        assertEquals(74, hull(nether));
        assertTrue(w.position().distanceTo(Vec3.atCenterOf(fork)) > d + 5);
        tick(60);
        // 100 ticks after the power was cut, the flee is over.
        assertFalse(w.isFleeing());
    }
}
