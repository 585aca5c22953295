/*
 * Exercises the splasher mob and its lava spit. Tests build lava pools, spawn splashers with spawn
 * eggs, place targets such as striders, players, blocks and a shulker whale, tick the server, and
 * check spawn outcomes, lava charge, health, fire, broken blocks, drops and sounds. The helpers
 * search only alive entities around (x, 0). `rule` calls the vanilla spawn placement check for the
 * splasher with one shared random source.
 */
package com.nortevo.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.ShulkerWhaleEntity;
import com.nortevo.mod.entity.SplasherEntity;
import com.nortevo.mod.entity.projectile.LavaSpit;
import com.nortevo.mod.registry.ModEntityTypes;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class SplasherTest extends ModTestBase {
    /**
     * One random source, created once and passed to every spawn-rule check.
     */
    static final RandomSource R = RandomSource.create();

    /** A lava pool at y=20 on a stone floor, x0..x1 by z -r..r. */
    static void pool(ServerLevel l, int x0, int x1, int r) {
        fill(l, x0, 19, -r, x1, 19, r, Blocks.STONE.defaultBlockState());
        fill(l, x0, 20, -r, x1, 20, r, Blocks.LAVA.defaultBlockState());
    }

    static SplasherEntity splasher(ServerLevel l, int x, int z) {
        // Spawns at y=20, the lava layer of a `pool`.
        return ModEntityTypes.SPLASHER.get().spawn(l, new BlockPos(x, 20, z), MobSpawnType.SPAWN_EGG);
    }

    static <T extends Entity> List<T> near(ServerLevel l, Class<T> c, double x, double r) {
        // Only alive entities are counted, so spits that have hit something and died drop out.
        return l.getEntitiesOfClass(c, new AABB(x - r, 0, -r, x + r, 64, r), e -> e.isAlive());
    }

    static boolean rule(ServerLevel l, MobSpawnType t, int x, int y) {
        return SpawnPlacements.checkSpawnRules(ModEntityTypes.SPLASHER.get(), l, t, new BlockPos(x, y, 0), R);
    }

    @Test
    void spawnsNaturallyInNetherLavaOnly() {
        // The same pool is built in both dimensions; only the Nether should gain splashers. The
        // stone at (3,21,0) caps one lava cell, and the lava column at x=20 spans y 30..40.
        pool(nether, 0, 10, 5);
        pool(overworld, 0, 10, 5);
        fill(nether, 20, 30, 0, 20, 40, 0, Blocks.LAVA.defaultBlockState());
        fill(nether, 3, 21, 0, 3, 21, 0, Blocks.STONE.defaultBlockState());
        for (int i = 0; i < 4; i++) {
            NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, nether, new BlockPos(5, 20, 0));
            NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, overworld, new BlockPos(5, 20, 0));
        }
        assertFalse(near(nether, SplasherEntity.class, 5, 8).isEmpty());
        assertTrue(near(overworld, SplasherEntity.class, 5, 8).isEmpty());
        // A weight of 0 must stop any further natural spawns; the weight is restored to 40
        // afterwards.
        NorteVoConfig.SPLASHER_SPAWN_WEIGHT.set(0);
        int before = near(nether, SplasherEntity.class, 5, 8).size();
        NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, nether, new BlockPos(5, 20, 0));
        assertEquals(before, near(nether, SplasherEntity.class, 5, 8).size());
        NorteVoConfig.SPLASHER_SPAWN_WEIGHT.set(40);

        MobSpawnType n = MobSpawnType.NATURAL;
        // Natural spawns are allowed in the lava at y=20 and directly above it at y=21. They are
        // refused at y=19 (stone), at y=22, and at the capped cell.
        assertTrue(rule(nether, n, 5, 20) && rule(nether, n, 5, 21));
        assertFalse(rule(nether, n, 5, 19) || rule(nether, n, 5, 22) || rule(nether, n, 3, 20));
        // In the lava column, y=31 passes but y=32 does not.
        assertTrue(rule(nether, n, 20, 31));
        assertFalse(rule(nether, n, 20, 32));
        // Spawn-egg and command spawns skip these checks, so the stone at y=19 and the column top
        // at y=40 both pass.
        assertTrue(rule(nether, MobSpawnType.SPAWN_EGG, 5, 19) && rule(nether, MobSpawnType.COMMAND, 20, 40));
    }

    @Test
    void periodicSpawnerNearPlayerEvery800TicksCappedAtSix() {
        // A 129×129 lava plane at y=20 around x=1064, with one stone block for the player to stand
        // on.
        fill(nether, 1000, 20, -64, 1128, 20, 64, Blocks.LAVA.defaultBlockState());
        fill(nether, 1064, 21, 0, 1064, 21, 0, Blocks.STONE.defaultBlockState());
        player(nether, 1064.5, 22, 0.5);
        // Ticks to one tick short of the next 800-tick boundary. For example, from game time 130
        // it runs 669 ticks, and the single tick after that must bring exactly one spawn.
        tick((int) (799 - nether.getGameTime() % 800));
        assertEquals(0, near(nether, SplasherEntity.class, 1064, 80).size());
        tick(1);
        assertEquals(1, near(nether, SplasherEntity.class, 1064, 80).size());
        // Five egg spawns make six in total, and another full period must not add a seventh.
        for (int i = 0; i < 5; i++) splasher(nether, 1060 + i, 10);
        tick(800);
        assertEquals(6, near(nether, SplasherEntity.class, 1064, 80).size());
    }

    @Test
    void chargesInLavaSpitsAtStriderEmptiesAndCoolsDown() {
        pool(nether, 2000, 2020, 8);
        // Stone at (2009,20,0) gives the strider footing inside the pool, 9 blocks from the
        // splasher.
        fill(nether, 2009, 20, 0, 2009, 20, 0, Blocks.STONE.defaultBlockState());
        SplasherEntity s = splasher(nether, 2000, 0);
        Strider strider = EntityType.STRIDER.spawn(nether, new BlockPos(2009, 21, 0), MobSpawnType.SPAWN_EGG);
        tick(10);
        // Charge is 10 after 10 ticks in lava.
        assertEquals(10, s.getLavaCharge());
        int t = 0;
        // Waits, for at most 400 ticks, until a spit is in flight and the charge sits at a nonzero
        // multiple of 10.
        while (s.getLavaCharge() == 0 || s.getLavaCharge() % 10 != 0 || near(nether, LavaSpit.class, 2010, 15).isEmpty()) {
            tick(1);
            assertTrue(++t < 400, "no spit");
        }
        // The charge is 90 just after the spit, then 0 nine ticks later.
        assertEquals(90, s.getLavaCharge());
        tick(9);
        assertEquals(0, s.getLavaCharge());
        tick(10);
        // The strider loses 4 health, going from 20 to 16.
        assertEquals(16F, strider.getHealth());
        // The charge stays 0 for 19 more ticks, which acts as a cooldown, then rises again within
        // 31.
        tick(19);
        assertEquals(0, s.getLavaCharge());
        tick(31);
        assertTrue(s.getLavaCharge() > 0);
    }

    @Test
    void spitGoalKeepsFiveToTwelveBlocksAndNeedsSight() {
        // Three setups 100 blocks apart (x 3000, 3100, 3200), each with a strider on a stone
        // pillar 3, 16 or 8 blocks from a fully charged splasher.
        int[] gaps = {3, 16, 8};
        SplasherEntity[] s = new SplasherEntity[3];
        Strider[] st = new Strider[3];
        double[] at = {-1, -1, -1};
        for (int i = 0; i < 3; i++) {
            int x = 3000 + i * 100;
            pool(nether, x - 12, x + 20, 8);
            fill(nether, x + gaps[i], 20, 0, x + gaps[i], 20, 0, Blocks.STONE.defaultBlockState());
            s[i] = splasher(nether, x, 0);
            s[i].setLavaCharge(100);
            st[i] = EntityType.STRIDER.spawn(nether, new BlockPos(x + gaps[i], 21, 0), MobSpawnType.SPAWN_EGG);
        }
        // A stone wall at x=3204, between the third splasher and its strider, blocks line of
        // sight.
        fill(nether, 3204, 20, -8, 3204, 26, 8, Blocks.STONE.defaultBlockState());
        for (int t = 0; t < 200; t++) {
            tick(1);
            // Records the distance when the charge first drops below 100, that is, at the first
            // spit.
            for (int i = 0; i < 3; i++) if (at[i] < 0 && s[i].getLavaCharge() < 100) at[i] = s[i].distanceTo(st[i]);
        }
        // Close and far splashers must both fire from 5..12 blocks. The blocked one must never
        // fire, so its distance stays -1.
        assertTrue(at[0] >= 5 && at[0] <= 12, "close " + at[0]);
        assertTrue(at[1] >= 5 && at[1] <= 12, "far " + at[1]);
        assertEquals(-1, at[2]);
    }

    @Test
    void outOfLavaSteersToLavaElseDriesOut() {
        // Lava covers x 4000..4004 only, with dry stone from 4005 on. The shore splasher starts 3
        // blocks from the lava and the dry one 21 blocks away.
        pool(nether, 4000, 4004, 6);
        fill(nether, 4005, 19, -6, 4030, 19, 6, Blocks.STONE.defaultBlockState());
        SplasherEntity shore = splasher(nether, 4007, 0), dry = splasher(nether, 4025, 0);
        tick(79);
        // The dry splasher keeps full health (24) for 79 ticks, then loses 2 health and its charge
        // at tick 80.
        assertEquals(24F, dry.getHealth());
        tick(1);
        assertEquals(22F, dry.getHealth());
        assertEquals(0, dry.getLavaCharge());
        tick(40);
        // The shore splasher is expected to reach the lava and recharge without losing health.
        assertTrue(shore.getLavaCharge() > 0 && shore.getX() < 4005);
        assertEquals(24F, shore.getHealth());
    }

    @Test
    void spitHurtsIgnitesBreaksByRollAndBouncesOffClosedWhale() {
        fill(overworld, 5000, 19, -12, 5010, 19, 3, Blocks.STONE.defaultBlockState());
        SplasherEntity s = splasher(overworld, 5000, 0);
        ServerPlayer p = player(overworld, 5006.5, 20, 0.5);
        s.setLavaCharge(100);
        // The player stands 6 blocks away and, after the hit, must be at 16 health and on fire,
        // with no spit left in flight.
        s.spitAt(p);
        tick(10);
        assertEquals(16F, p.getHealth());
        assertTrue(p.isOnFire());
        assertTrue(near(overworld, LavaSpit.class, 5000, 20).isEmpty());

        for (int i = 0; i < 120; i++) {
            // 100 oak plank targets followed by 20 bedrock targets, each one block in front of its
            // own spit.
            fill(overworld, 5100 + i, 25, 20, 5100 + i, 25, 20, (i < 100 ? Blocks.OAK_PLANKS : Blocks.BEDROCK).defaultBlockState());
            LavaSpit spit = new LavaSpit(overworld, s);
            spit.setPos(5100.5 + i, 25.5, 18.9);
            // Each spit starts at z=18.9 and flies straight toward +z into the block at z=20.
            spit.shoot(0, 0, 1, 0.9F, 0);
            overworld.addFreshEntity(spit);
        }
        tick(3);
        int broken = 0;
        // Each broken plank adds 1 and each broken bedrock adds 1000. The bound of 51..87
        // therefore also proves that no bedrock broke and that plank breaks follow a random roll.
        for (int i = 0; i < 120; i++) if (overworld.getBlockState(new BlockPos(5100 + i, 25, 20)).isAir()) broken += i < 100 ? 1 : 1000;
        assertTrue(broken > 50 && broken < 88, "broken " + broken);
        // Each broken plank must leave exactly one item entity. The box spans x 5090..5230.
        assertEquals(broken, near(overworld, ItemEntity.class, 5160, 70).size());

        ShulkerWhaleEntity w = ModEntityTypes.SHULKER_WHALE.get().spawn(overworld, new BlockPos(5000, 20, -10), MobSpawnType.SPAWN_EGG);
        s.setLavaCharge(100);
        // Aims at the whale, which spawns closed. The spit must bounce back toward +z without
        // hurting the whale, and a shield-block sound must be recorded.
        s.spitAtPoint(w.position().add(0, 1, 0));
        LavaSpit spit = near(overworld, LavaSpit.class, 5000, 20).get(0);
        tick(15);
        assertTrue(spit.isAlive() && spit.getDeltaMovement().z > 0 && spit.getZ() > -8, spit.position().toString());
        assertEquals(w.getMaxHealth(), w.getHealth());
        assertTrue(overworld.sounds.stream().anyMatch(x -> x.sound() == SoundEvents.SHIELD_BLOCK));
    }
}
