// Stand-in for net.minecraft.world.level.Level (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;
import org.jetbrains.annotations.Nullable;

/** Blocks kept sparsely (absent is air), block entities in a map, entities in a list; sounds, particles and level events recorded. */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    private static RegistryAccess registries;
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final int minY, maxY;
    protected long gameTime;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private Holder<Biome> biome;
    private DamageSources damageSources;
    private RecipeManager recipeManager;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<LevelEventRecord> levelEvents = new ArrayList<>();

    public record Sound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record Particle(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    public record LevelEventRecord(int type, BlockPos pos, int data) {}

    /** Stand-in constructor: the dimension picks the build height and the biome. */
    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        minY = dimension == OVERWORLD ? -64 : 0;
        maxY = dimension == OVERWORLD ? 320 : 256;
        biome = registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(dimension == NETHER ? Biomes.NETHER_WASTES : dimension == END ? Biomes.THE_END : Biomes.PLAINS);
    }

    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }

    public ResourceKey<Level> dimension() { return dimension; }

    public RandomSource getRandom() { return random; }

    public long getGameTime() { return gameTime; }

    @Nullable
    public MinecraftServer getServer() { return null; }

    public Difficulty getDifficulty() { return getServer() != null ? getServer().getDifficulty() : Difficulty.NORMAL; }

    /**
     * Uses zero for both the chunk inhabited time and the moon brightness. In Minecraft both of
     * these raise the local difficulty, so here it depends only on the difficulty setting and the
     * game time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(getDifficulty(), gameTime, 0L, 0.0F); }

    public RegistryAccess registryAccess() { return vanillaRegistries(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static synchronized RegistryAccess vanillaRegistries() {
        if (registries != null) return registries;
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        for (ResourceKey<Biome> k : List.of(Biomes.PLAINS, Biomes.OCEAN, Biomes.NETHER_WASTES, Biomes.THE_END))
            Registry.register(biomes, k.location(), new Biome(new MobSpawnSettings(Map.of())));
        biomes.bindTag(BiomeTags.IS_OCEAN, Biomes.OCEAN);
        Registry<Structure> structures = new Registry<>(Registries.STRUCTURE);
        for (ResourceKey<Structure> k : List.of(BuiltinStructures.SHIPWRECK, BuiltinStructures.SHIPWRECK_BEACHED)) Registry.register(structures, k.location(), new Structure());
        Map<ResourceKey<?>, Registry<?>> all = new HashMap<>();
        for (Registry<?> r : List.of(biomes, structures, BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.FLUID))
            all.put(r.key(), r);
        return registries = new RegistryAccess() {
            public Registry registryOrThrow(ResourceKey key) { return all.get(key); }
        };
    }

    public DamageSources damageSources() { return damageSources != null ? damageSources : (damageSources = new DamageSources()); }

    public RecipeManager getRecipeManager() {
        if (getServer() != null) return getServer().getRecipeManager();
        return recipeManager != null ? recipeManager : (recipeManager = new RecipeManager());
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) { return capability.getCapability(this, pos, null, null, context); }

    public int getMinBuildHeight() { return minY; }

    public int getMaxBuildHeight() { return maxY; }

    /**
     * Checks only the height range. Minecraft also requires the chunk holding the position to be
     * loaded.
     */
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= minY && pos.getY() < maxY; }

    /**
     * Returns plain air for every unset position, including those outside the build height.
     * Minecraft returns void air above and below the world.
     */
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState()); }

    /**
     * Runs onRemove and onPlace, updates the block entity and, with UPDATE_NEIGHBORS, notifies the
     * six neighbours. It does no shape updates, no client sync and no light updates, all of which
     * Minecraft's setBlock performs according to the flags.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (!isLoaded(pos) || old == state) return false;
        pos = pos.immutable();
        if (state.isAir()) blocks.remove(pos.asLong());
        else blocks.put(pos.asLong(), state);
        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (!isClientSide) old.onRemove(this, pos, state, moved);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && (!old.is(state.getBlock()) || !state.hasBlockEntity())) {
            removeBlockEntity(pos);
            be = null;
        }
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(pos, state)) != null) setBlockEntity(be);
        if (!isClientSide) state.onPlace(this, pos, old, moved);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0)
            for (Direction d : Direction.values()) getBlockState(pos.relative(d)).handleNeighborChanged(this, pos.relative(d), old.getBlock(), pos, false);
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        // Records the break event for every block. Minecraft skips that event for fire blocks and
        // also emits a game event.
        levelEvent(2001, pos, Block.getId(state));
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY);
        return setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** Plain redstone: a neighbour giving a signal toward this position. */
    public boolean hasNeighborSignal(BlockPos pos) {
        // Only the signal a neighbour gives directly counts. Minecraft also counts a
        // redstone-conducting neighbour that is itself powered, so here power passed through solid
        // blocks is missed.
        for (Direction d : Direction.values()) if (getBlockState(pos.relative(d)).getSignal(this, pos.relative(d), d) > 0) return true;
        return false;
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /**
     * Ignores the heightmap type and scans down from the top for the first block with collision or
     * fluid. Minecraft keeps a separate heightmap for each type, such as one that skips leaves or
     * one that counts any non-air block.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = maxY - 1; y >= minY; y--) {
            BlockState s = getBlockState(new BlockPos(x, y, z));
            if (!s.getCollisionShape(this, BlockPos.ZERO).isEmpty() || !s.getFluidState().isEmpty()) return y + 1;
        }
        return minY;
    }

    /** Plain: only air above. */
    public boolean canSeeSky(BlockPos pos) {
        for (int y = pos.getY() + 1; y < maxY; y++) if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return false;
        return true;
    }

    /** Plain light: 15 under open sky (always day), or the brightest emitter here or beside, minus one. */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        int light = canSeeSky(pos) ? 15 : getBlockState(pos).getLightEmission();
        for (Direction d : Direction.values()) light = Math.max(light, getBlockState(pos.relative(d)).getLightEmission() - 1);
        return light;
    }

    public Holder<Biome> getBiome(BlockPos pos) { return biome; }

    /** Stand-in: one biome for the whole level. */
    public void setBiome(Holder<Biome> biome) { this.biome = biome; }

    /**
     * Steps through whole voxels, so any non-empty shape is hit where the ray enters its voxel, as
     * if it were a full cube. Minecraft clips against the actual shape, so slabs and other partial
     * blocks give different hit points and faces.
     */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), d = ctx.getTo().subtract(from);
        double[] o = {from.x, from.y, from.z}, v = {d.x, d.y, d.z}, next = new double[3], delta = new double[3];
        int[] p = {Mth.floor(from.x), Mth.floor(from.y), Mth.floor(from.z)}, step = new int[3];
        for (int i = 0; i < 3; i++) {
            step[i] = (int) Math.signum(v[i]);
            delta[i] = step[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / v[i]);
            next[i] = step[i] == 0 ? Double.MAX_VALUE : (step[i] > 0 ? p[i] + 1 - o[i] : o[i] - p[i]) * delta[i];
        }
        double t = 0;
        int axis = -1;
        while (t <= 1) {
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            BlockState s = getBlockState(pos);
            if (!ctx.getBlockShape(s, this, pos).isEmpty() || !ctx.getFluidShape(s.getFluidState(), this, pos).isEmpty()) {
                Direction face = axis < 0 ? Direction.getNearest(-d.x, -d.y, -d.z)
                        : Direction.getNearest(axis == 0 ? -step[0] : 0, axis == 1 ? -step[1] : 0, axis == 2 ? -step[2] : 0);
                return new BlockHitResult(from.add(d.scale(t)), face, pos, axis < 0);
            }
            axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += delta[axis];
            p[axis] += step[axis];
        }
        return BlockHitResult.miss(ctx.getTo(), Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(ctx.getTo()));
    }

    /** The chunk; making it the first time posts ChunkEvent.Load as a new chunk. */
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        LevelChunk chunk = chunks.get(ChunkPos.asLong(chunkX, chunkZ));
        if (chunk == null) {
            chunks.put(ChunkPos.asLong(chunkX, chunkZ), chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
            NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));
        }
        return chunk;
    }

    /**
     * Always accepts the entity and fires no join event. Minecraft can reject an entity, for
     * example one with a duplicate UUID or one whose join event is cancelled.
     */
    public boolean addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    /** Plain: no other living entity overlaps its box. */
    public boolean isUnobstructed(Entity entity) { return getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox(), e -> e != entity).isEmpty(); }

    public List<? extends Player> players() { return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = getBlockState(be.getBlockPos());
            BlockEntityTicker ticker = !be.isRemoved() && state.getBlock() instanceof EntityBlock eb ? eb.getTicker(this, state, be.getType()) : null;
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    protected void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    /**
     * The player argument is ignored, and every sound is recorded at the block centre. On a
     * server, Minecraft sends the sound to everyone except that player.
     */
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch));
    }

    public void addParticle(ParticleOptions type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(type, x, y, z, 1, vx, vy, vz, 0.0));
    }

    public void levelEvent(int type, BlockPos pos, int data) { levelEvents.add(new LevelEventRecord(type, pos.immutable(), data)); }
}
