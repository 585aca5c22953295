/*
 * Declares the mod's common settings as one NeoForge ModConfigSpec, built once in a static
 * initializer from a Builder. The Builder's nested push/pop sections become the tables of the
 * config file. Each public static field holds a typed value handle that other code reads at run
 * time, while SPEC is the finished schema that carries the defaults, bounds and comments for all
 * of them. The builder calls must run in the order shown: a comment attaches to the next push or
 * define, and every value is keyed by the section path that is open when it is defined.
 */
package com.nortevo.mod.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds static config handles only; the class is final with a private constructor, so it is never
 * instantiated or extended.
 */
public final class NorteVoConfig {
    /**
     * Assigned last in the static block, after every define has been registered on the builder, so
     * the built spec covers every value handle declared below.
     */
    public static final ModConfigSpec SPEC;

    // Hammerhead — spawn
    public static final ModConfigSpec.IntValue HAMMERHEAD_SPAWN_WEIGHT;
    /**
     * A plain boolean define with no range; it is the only non-numeric Hammerhead spawn option.
     */
    public static final ModConfigSpec.BooleanValue HAMMERHEAD_SPAWN_ANY_LIGHT;
    public static final ModConfigSpec.IntValue HAMMERHEAD_SPAWN_MIN_COUNT;
    /**
     * The minimum and maximum pack sizes are each bounded on their own (1 to 8), and nothing here
     * relates the two, so readers of these values should not assume that the minimum is at most
     * the maximum.
     */
    public static final ModConfigSpec.IntValue HAMMERHEAD_SPAWN_MAX_COUNT;
    public static final ModConfigSpec.IntValue HAMMERHEAD_MAX_NEARBY;
    // Hammerhead — patrol
    public static final ModConfigSpec.DoubleValue HAMMERHEAD_PATROL_MIN_Y;
    /**
     * The patrol bounds overlap (minY may go up to 300, maxY down to 50), so the spec alone does
     * not keep minY below maxY; the defaults give a 30-block band from 130 to 160.
     */
    public static final ModConfigSpec.DoubleValue HAMMERHEAD_PATROL_MAX_Y;
    // Hammerhead — combat
    public static final ModConfigSpec.DoubleValue HULL_CHIP_CHANCE;
    public static final ModConfigSpec.DoubleValue ATTACK_RANGE;
    public static final ModConfigSpec.DoubleValue MIN_AIRSHIP_ALTITUDE;
    public static final ModConfigSpec.DoubleValue DIVE_SPEED_MULTIPLIER;
    // Hammerhead — stats
    public static final ModConfigSpec.DoubleValue MAX_HEALTH;
    public static final ModConfigSpec.DoubleValue ATTACK_DAMAGE;
    public static final ModConfigSpec.DoubleValue FLYING_SPEED;
    // Hammerhead — animation
    public static final ModConfigSpec.DoubleValue WING_FLAP_SPEED;
    public static final ModConfigSpec.DoubleValue WING_FLAP_AMPLITUDE;
    // Splasher — spawn
    public static final ModConfigSpec.IntValue SPLASHER_SPAWN_WEIGHT;
    public static final ModConfigSpec.IntValue SPLASHER_SPAWN_MIN_COUNT;
    public static final ModConfigSpec.IntValue SPLASHER_SPAWN_MAX_COUNT;
    public static final ModConfigSpec.IntValue SPLASHER_MAX_Y;
    public static final ModConfigSpec.IntValue SPLASHER_FLEE_DURATION_TICKS;
    // Barnacle larva / sea polyp lifecycle
    public static final ModConfigSpec.IntValue BARNACLE_SPAWN_WEIGHT;
    public static final ModConfigSpec.IntValue BARNACLE_SPAWN_MIN_COUNT;
    public static final ModConfigSpec.IntValue BARNACLE_SPAWN_MAX_COUNT;
    public static final ModConfigSpec.IntValue BARNACLE_LIFETIME_TICKS;
    /**
     * With the default 3000-tick lifetime and 1200-tick settle interval, a larva has room for two
     * full settle intervals before it despawns. An interval above 3000 at the default lifetime
     * leaves no full interval at all.
     */
    public static final ModConfigSpec.IntValue BARNACLE_SETTLE_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue BARNACLE_MAX_NEARBY_POLYPS;
    /**
     * One radius serves both density counts below (polyps for settling, larvae for release), so
     * changing it moves both limits at once.
     */
    public static final ModConfigSpec.IntValue BARNACLE_DENSITY_RADIUS;
    /**
     * Unlike the polyp cap, its range starts at 0, so a file may set it to zero.
     */
    public static final ModConfigSpec.IntValue BARNACLE_MAX_NEARBY_LARVAE;
    public static final ModConfigSpec.IntValue POLYP_GROW_INTERVAL_TICKS;
    /**
     * The grow interval and chance combine into an expected wait: 6000 ticks / 0.5 gives about
     * 12000 ticks (10 minutes) per stage while wet. A chance of 0 stops growth entirely.
     */
    public static final ModConfigSpec.DoubleValue POLYP_GROW_CHANCE;
    public static final ModConfigSpec.IntValue POLYP_LARVA_INTERVAL_TICKS;
    /**
     * Likewise, 12000 ticks / 0.8 gives an expected 15000 ticks, or 12.5 minutes, between larvae
     * from one stage-3 polyp, before the larva density cap is applied.
     */
    public static final ModConfigSpec.DoubleValue POLYP_LARVA_SPAWN_CHANCE;
    public static final ModConfigSpec.IntValue BARNACLE_MAX_POLYPS_PER_HULL;
    // Shulker Whale — spawn
    public static final ModConfigSpec.IntValue SHULKER_WHALE_SPAWN_WEIGHT;
    // Shulker Whale — behavior
    public static final ModConfigSpec.DoubleValue SHULKER_WHALE_DETECT_RANGE;
    public static final ModConfigSpec.DoubleValue SHULKER_WHALE_BOOM_RANGE;
    public static final ModConfigSpec.DoubleValue SHULKER_WHALE_BOOM_DAMAGE;
    /**
     * At 0.12, about one boom in eight breaks a block; 0 turns block breaking off and 1 makes
     * every boom break one.
     */
    public static final ModConfigSpec.DoubleValue SHULKER_WHALE_BLOCK_BREAK_CHANCE;
    // Amethyst Tuning Fork
    public static final ModConfigSpec.IntValue WARD_CONSUME_INTERVAL_TICKS;
    public static final ModConfigSpec.DoubleValue WARD_RANGE;
    /**
     * Still part of the spec with its own bounds, so it appears in generated files; its comment
     * points readers to fleeDurationTicks below.
     */
    public static final ModConfigSpec.DoubleValue WARD_REPEL_STRENGTH;
    public static final ModConfigSpec.IntValue WARD_FLEE_DURATION_TICKS;
    // Fireproof Tuning Fork
    public static final ModConfigSpec.DoubleValue FIREPROOF_WARD_RANGE;
    /**
     * 60 ticks is one pulse every 3 seconds at 20 ticks per second; the lower bound of 10 limits
     * the rate to two pulses per second.
     */
    public static final ModConfigSpec.IntValue FIREPROOF_PULSE_INTERVAL_TICKS;
    // End Tuning Fork
    public static final ModConfigSpec.DoubleValue END_FORK_RANGE;
    public static final ModConfigSpec.IntValue END_FORK_PULSE_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue END_FORK_FLEE_DURATION_TICKS;

    static {
        // A single builder for the whole spec: every push below must be balanced by a pop before
        // build, because section nesting is tracked on this builder.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // This is the root section, so every key below lives under sable_hostile_mobs, for example
        // sable_hostile_mobs.hammerhead.spawn.weight. Renaming or moving a push changes the paths
        // that existing config files are matched against.
        b.comment("Sable: Hostile Mobs — common settings").push("sable_hostile_mobs");

        b.comment("Hammerhead — overworld surface spawn, patrols high sky, hunts airships / phantoms").push("hammerhead");
        b.comment("Natural spawn").push("spawn");
        // Key names such as weight, minCount and maxCount repeat in other mobs' sections; they
        // stay distinct only because each sits under a different pushed path.
        HAMMERHEAD_SPAWN_WEIGHT = b
                .comment("Monster spawn weight in the overworld. 0 = disabled.")
                .defineInRange("weight", 10, 0, 200);
        HAMMERHEAD_SPAWN_ANY_LIGHT = b
                .comment("true = day and night; false = only when dark enough.")
                .define("anyLight", true);
        HAMMERHEAD_SPAWN_MIN_COUNT = b.comment("Minimum pack size.")
                .defineInRange("minCount", 1, 1, 8);
        HAMMERHEAD_SPAWN_MAX_COUNT = b.comment("Maximum pack size.")
                .defineInRange("maxCount", 3, 1, 8);
        HAMMERHEAD_MAX_NEARBY = b
                .comment("Hard cap: no new natural spawns if this many Hammerheads already exist within 128 blocks of the spawn spot.")
                .defineInRange("maxNearby", 4, 1, 32);
        // Closes spawn. Patrol, combat, stats and animation are siblings under hammerhead, and the
        // extra pop after animation closes hammerhead itself.
        b.pop();

        b.comment("Patrol altitude after takeoff").push("patrol");
        HAMMERHEAD_PATROL_MIN_Y = b
                .comment("Lowest Y the mob prefers while cruising.")
                .defineInRange("minY", 130.0, 40.0, 300.0);
        HAMMERHEAD_PATROL_MAX_Y = b
                .comment("Highest Y while cruising.")
                .defineInRange("maxY", 160.0, 50.0, 320.0);
        b.pop();

        b.comment("Airship combat").push("combat");
        // At 0.25, about one ram in four chips a block; 0 and 1 make chipping never or always
        // happen.
        HULL_CHIP_CHANCE = b
                .comment("Chance (0–1) that a ram chips one hull block on a Sable/Aeronautics ship.")
                .defineInRange("hullChipChance", 0.25, 0.0, 1.0);
        ATTACK_RANGE = b
                .comment("Detection range for airships (blocks).")
                .defineInRange("attackRange", 48.0, 8.0, 128.0);
        MIN_AIRSHIP_ALTITUDE = b
                .comment("Ignore airship sub-levels whose box is below this Y.")
                .defineInRange("minAirshipAltitude", 60.0, 0.0, 320.0);
        DIVE_SPEED_MULTIPLIER = b
                .comment("Speed multiplier during a dive pass.")
                .defineInRange("diveSpeedMultiplier", 1.3, 0.5, 3.0);
        b.pop();

        b.comment("Base attributes (applied when the entity type is registered / as defaults)").push("stats");
        MAX_HEALTH = b.comment("Max health.")
                .defineInRange("maxHealth", 20.0, 1.0, 200.0);
        ATTACK_DAMAGE = b.comment("Melee damage.")
                .defineInRange("attackDamage", 6.0, 0.0, 50.0);
        FLYING_SPEED = b.comment("Base flying speed.")
                .defineInRange("flyingSpeed", 0.6, 0.05, 2.0);
        b.pop();

        b.comment("Wing animation").push("animation");
        WING_FLAP_SPEED = b.comment("Flap speed while cruising.")
                .defineInRange("wingFlapSpeed", 0.25, 0.05, 2.0);
        WING_FLAP_AMPLITUDE = b.comment("Flap amplitude (radians).")
                .defineInRange("wingFlapAmplitude", 0.45, 0.05, 1.5);
        b.pop();

        b.pop();

        // The Splasher section holds a spawn subsection, plus fleeDurationTicks placed directly
        // under splasher, outside spawn.
        b.comment("Splasher fills with lava and spits at striders / Sable").push("splasher");
        b.comment("Natural spawn in the Nether (lava surface, Y ≤ maxY)").push("spawn");
        SPLASHER_SPAWN_WEIGHT = b
                .comment("Monster spawn weight in the Nether. 0 = disabled.")
                .defineInRange("weight", 40, 0, 200);
        SPLASHER_SPAWN_MIN_COUNT = b.comment("Minimum pack size.")
                .defineInRange("minCount", 1, 1, 8);
        SPLASHER_SPAWN_MAX_COUNT = b.comment("Maximum pack size.")
                .defineInRange("maxCount", 3, 1, 8);
        SPLASHER_MAX_Y = b
                .comment("Natural spawn only at or below this Y (lava seas).")
                .defineInRange("maxY", 31, 8, 120);
        b.pop();
        // Defined after spawn is popped, so its key is splasher.fleeDurationTicks rather than
        // splasher.spawn.fleeDurationTicks; the 6000-tick cap is 300 seconds.
        SPLASHER_FLEE_DURATION_TICKS = b
                .comment("How long (ticks) a Splasher flees from an active Fireproof Tuning Fork. 100 = 5s.")
                .defineInRange("fleeDurationTicks", 100, 20, 6000);
        b.pop();

        b.comment("Barnacle larva + sea polyp lifecycle").push("barnacle");
        b.comment("Natural spawn in overworld oceans (water creature)").push("spawn");
        BARNACLE_SPAWN_WEIGHT = b
                .comment("Spawn weight in ocean biomes. 0 = disabled.")
                .defineInRange("weight", 30, 0, 100);
        BARNACLE_SPAWN_MIN_COUNT = b.comment("Minimum pack size.")
                .defineInRange("minCount", 1, 1, 4);
        BARNACLE_SPAWN_MAX_COUNT = b.comment("Maximum pack size.")
                .defineInRange("maxCount", 2, 1, 4);
        b.pop();

        // The lifecycle values sit directly under barnacle, because the spawn subsection was
        // popped just before. The bounds of 200 to 72000 ticks span 10 seconds to one hour at 20
        // ticks per second.
        BARNACLE_LIFETIME_TICKS = b
                .comment("Larva lifetime in ticks before despawn (3000 = 2.5 min).")
                .defineInRange("lifetimeTicks", 3000, 200, 72000);
        BARNACLE_SETTLE_INTERVAL_TICKS = b
                .comment("How often (ticks) a larva checks nearby polyps and may settle (1200 = 1 min).")
                .defineInRange("settleIntervalTicks", 1200, 100, 72000);
        BARNACLE_DENSITY_RADIUS = b
                .comment("Radius (blocks) for counting nearby polyps / larvae.")
                .defineInRange("densityRadius", 12, 4, 32);
        // The lowest allowed value is 1, so this cap can never be set to zero, unlike
        // maxNearbyLarvae.
        BARNACLE_MAX_NEARBY_POLYPS = b
                .comment("If this many polyps are in radius, larva will not settle.")
                .defineInRange("maxNearbyPolyps", 5, 1, 32);
        BARNACLE_MAX_NEARBY_LARVAE = b
                .comment("Stage-3 polyp will not release a larva if this many larvae are already in range.")
                .defineInRange("maxNearbyLarvae", 3, 0, 20);
        POLYP_GROW_INTERVAL_TICKS = b
                .comment("Ticks between polyp growth attempts while wet (6000 = 5 min).")
                .defineInRange("polypGrowIntervalTicks", 6000, 200, 72000);
        POLYP_GROW_CHANCE = b
                .comment("Chance (0–1) to grow one stage on a successful wet growth tick.")
                .defineInRange("polypGrowChance", 0.5, 0.0, 1.0);
        POLYP_LARVA_INTERVAL_TICKS = b
                .comment("Ticks between stage-3 larva spawn attempts (12000 = 10 min).")
                .defineInRange("polypLarvaIntervalTicks", 12000, 200, 72000);
        POLYP_LARVA_SPAWN_CHANCE = b
                .comment("Chance (0–1) to actually spawn a larva on a stage-3 attempt.")
                .defineInRange("polypLarvaSpawnChance", 0.8, 0.0, 1.0);
        // Because 0 means unlimited, the smallest real cap is 1 and the largest is 256.
        BARNACLE_MAX_POLYPS_PER_HULL = b
                .comment("Max polyps on one Sable sub-level (hull). 0 = unlimited.")
                .defineInRange("maxPolypsPerHull", 12, 0, 256);
        b.pop();

        b.comment("Shulker Whale").push("shulker_whale");
        SHULKER_WHALE_SPAWN_WEIGHT = b
                .comment("Monster spawn weight. 0 = disabled.")
                .defineInRange("spawnWeight", 2, 0, 50);
        SHULKER_WHALE_DETECT_RANGE = b.comment("How far (blocks) the whale detects airships / engages.")
                .defineInRange("detectRange", 48.0, 16.0, 128.0);
        SHULKER_WHALE_BOOM_RANGE = b.comment("Sonic boom length in blocks.")
                .defineInRange("boomRange", 24.0, 8.0, 48.0);
        SHULKER_WHALE_BOOM_DAMAGE = b.comment("Sonic boom damage.")
                .defineInRange("boomDamage", 16.0, 1.0, 50.0);
        SHULKER_WHALE_BLOCK_BREAK_CHANCE = b.comment("Chance (0–1) that a boom breaks one block along the ray.")
                .defineInRange("blockBreakChance", 0.12, 0.0, 1.0);
        b.pop();

        b.comment("Amethyst Tuning Fork — redstone + amethyst shards").push("amethyst_tuning_fork");
        // At the default of 100 ticks, one shard lasts 5 seconds, so 64 shards cover 320 seconds
        // of activity; the lower bound of 1 allows one shard per tick.
        WARD_CONSUME_INTERVAL_TICKS = b
                .comment("Ticks between consuming 1 amethyst shard while active (20 = 1s). Default 100 = 5s.")
                .defineInRange("consumeIntervalTicks", 100, 1, 72000);
        WARD_RANGE = b.comment("Repel radius (blocks).")
                .defineInRange("range", 24.0, 4.0, 64.0);
        WARD_REPEL_STRENGTH = b.comment("Legacy field; flee behavior uses fleeDurationTicks.")
                .defineInRange("repelStrength", 0.35, 0.05, 2.0);
        WARD_FLEE_DURATION_TICKS = b.comment("How long (ticks) a Hammerhead flees after a pulse. 100 = 5s.")
                .defineInRange("fleeDurationTicks", 100, 20, 6000);
        b.pop();

        b.comment("Fireproof Tuning Fork").push("fireproof_tuning_fork");
        FIREPROOF_WARD_RANGE = b.comment("Repel radius for Hammerheads and Splashers (blocks).")
                .defineInRange("range", 40.0, 8.0, 96.0);
        FIREPROOF_PULSE_INTERVAL_TICKS = b
                .comment("Ticks between repel pulses while active (20 = 1s). Default 60 = 3s.")
                .defineInRange("pulseIntervalTicks", 60, 10, 72000);
        b.pop();

        b.comment("End Tuning Fork").push("end_tuning_fork");
        END_FORK_RANGE = b.comment("Repel radius for Shulker Whales (blocks).")
                .defineInRange("range", 48.0, 8.0, 96.0);
        // 80 ticks is one pulse every 4 seconds; at the defaults, the 100-tick flee duration below
        // is 20 ticks longer than the gap between pulses.
        END_FORK_PULSE_INTERVAL_TICKS = b
                .comment("Ticks between repel pulses while powered (20 = 1s). Default 80 = 4s.")
                .defineInRange("pulseIntervalTicks", 80, 10, 72000);
        END_FORK_FLEE_DURATION_TICKS = b
                .comment("How long (ticks) a Shulker Whale flees after an End Tuning Fork pulse. 100 = 5s.")
                .defineInRange("fleeDurationTicks", 100, 20, 6000);
        b.pop();

        // Balances the root sable_hostile_mobs push, so no section is left open when build runs.
        b.pop();
        // Built once, when the class is first initialized; the field handles above were all
        // created from this same builder.
        SPEC = b.build();
    }

    /**
     * Private, so the class cannot be instantiated; all access goes through the static fields.
     */
    private NorteVoConfig() {
    }
}
