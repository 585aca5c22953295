// The host's part, and no more: loads the mod through the stand-in loader, makes the server with
// its levels, ticks it a while and prints what it loaded and did. Not part of the mod jar.
import com.nortevo.mod.registry.ModEntityTypes;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

public class Example {
    public static void main(String[] args) {
        ModLoader.load(Dist.DEDICATED_SERVER, Path.of("run"));
        System.out.println("loaded sable_hostile_mobs: " + ModList.get().isLoaded("sable_hostile_mobs"));
        for (var registry : new Iterable<?>[] {BuiltInRegistries.BLOCK, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM}) {
            for (Object entry : registry) {
                var id = registry == BuiltInRegistries.BLOCK ? BuiltInRegistries.BLOCK.getKey((net.minecraft.world.level.block.Block) entry)
                        : registry == BuiltInRegistries.ITEM ? BuiltInRegistries.ITEM.getKey((net.minecraft.world.item.Item) entry)
                        : BuiltInRegistries.ENTITY_TYPE.getKey((net.minecraft.world.entity.EntityType<?>) entry);
                if (id.getNamespace().equals("sable_hostile_mobs")) System.out.println("  registered " + id);
            }
        }
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.overworld();
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) overworld.setBlock(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState(), 3);
        var hammerhead = ModEntityTypes.SKY_HUNTER.get().spawn(overworld, new BlockPos(0, 140, 0), MobSpawnType.SPAWN_EGG);
        for (int i = 0; i < 200; i++) server.tickServer(() -> true);
        System.out.printf("after %d ticks the hammerhead is at %.1f %.1f %.1f, health %.1f%n",
                server.getTickCount(), hammerhead.getX(), hammerhead.getY(), hammerhead.getZ(), hammerhead.getHealth());
    }
}
