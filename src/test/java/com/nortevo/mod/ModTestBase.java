package com.nortevo.mod;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;

/** Loads the mod through the stand-in loader once per test class (each class runs in its own JVM) and makes the server. */
public abstract class ModTestBase {
    protected static Path gameDir;
    protected static MinecraftServer server;
    protected static ServerLevel overworld;
    protected static ServerLevel nether;
    protected static ServerLevel end;

    @BeforeAll
    static void boot() throws Exception {
        gameDir = Files.createTempDirectory("run");
        ModLoader.load(Dist.DEDICATED_SERVER, gameDir);
        server = new MinecraftServer();
        overworld = server.overworld();
        nether = server.getLevel(Level.NETHER);
        end = server.getLevel(Level.END);
    }

    protected static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
    }

    /** Fills the box between two corners with a state. */
    protected static void fill(Level level, int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) level.setBlock(pos.immutable(), state, 3);
    }

    protected static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    /** Spawns a mob at a block, as a spawn egg does. */
    protected static <T extends Entity> T mob(EntityType<T> type, ServerLevel level, int x, int y, int z) {
        return type.spawn(level, new BlockPos(x, y, z), MobSpawnType.SPAWN_EGG);
    }
}
