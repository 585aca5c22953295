// The host's part, and no more: loads the mod through the stand-in loader, makes the server with
// its levels, ticks it a while and prints what it loaded and did. Not part of the mod jar.
import com.nortevo.mod.NorteVoMod;
import com.nortevo.mod.block.AmethystWardBlock;
import com.nortevo.mod.block.entity.AmethystWardBlockEntity;
import com.nortevo.mod.entity.NorteVoEntity;
import com.nortevo.mod.registry.ModBlocks;
import com.nortevo.mod.registry.ModEntityTypes;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class Example {
    public static void main(String[] args) {
        // Runs first, so the registry counts and the mod's .get() suppliers used below see what
        // loading registered.
        ModLoader.load(Dist.DEDICATED_SERVER, Path.of("run"));
        // Each count keeps only entries in the mod's own namespace, so vanilla entries are left
        // out of the totals.
        System.out.printf("loaded %s: %d blocks, %d entity types, %d items%n", NorteVoMod.MODID,
                count(BuiltInRegistries.BLOCK), count(BuiltInRegistries.ENTITY_TYPE), count(BuiltInRegistries.ITEM));

        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.overworld();
        BlockPos fork = new BlockPos(0, 100, 0);
        // Flag 3 notifies neighbours and sends the change to clients; the redstone block is set
        // next so its neighbour update finds the ward already standing.
        overworld.setBlock(fork, ModBlocks.AMETHYST_WARD.get().defaultBlockState(), 3);
        overworld.setBlock(fork.offset(1, 0, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        ((AmethystWardBlockEntity) overworld.getBlockEntity(fork)).insertShards(3);
        // The spawn point is offset (6, 4, 0) from the fork, about sqrt(36 + 16) ≈ 7.2 blocks,
        // which is the baseline for the distance printed after ticking.
        NorteVoEntity hammerhead = ModEntityTypes.SKY_HUNTER.get().spawn(overworld, fork.offset(6, 4, 0), MobSpawnType.SPAWN_EGG);

        // 200 ticks is ten seconds of game time at 20 ticks a second; the supplier always answers
        // true, so no tick is cut short.
        for (int i = 0; i < 200; i++) server.tickServer(() -> true);
        System.out.printf("after %d ticks: fork active %s; hammerhead fleeing %s, %.1f blocks from the fork%n",
                server.getTickCount(), overworld.getBlockState(fork).getValue(AmethystWardBlock.ACTIVE),
                hammerhead.isFleeing(), hammerhead.position().distanceTo(Vec3.atCenterOf(fork)));
    }

    private static <T> long count(Registry<T> registry) {
        long n = 0;
        // Only keys whose namespace equals MODID count, so minecraft:stone adds nothing.
        for (T entry : registry) if (registry.getKey(entry).getNamespace().equals(NorteVoMod.MODID)) n++;
        return n;
    }
}
