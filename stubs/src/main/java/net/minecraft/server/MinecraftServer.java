// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final RecipeManager recipeManager;
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;

    public MinecraftServer() {
        Bootstrap.bootStrap();
        recipeManager = new RecipeManager();
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public RecipeManager getRecipeManager() { return recipeManager; }

    /** Stand-in for the world data's difficulty. */
    public Difficulty getDifficulty() { return difficulty; }

    /**
     * Ignores forced and has no difficulty lock in this stub, so the value always changes, unlike
     * Minecraft, which leaves a locked difficulty alone unless forced.
     */
    public void setDifficulty(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }

    public synchronized void execute(Runnable task) { tasks.add(task); }

    public int getTickCount() { return tickCount; }

    /**
     * Always false in this stub, unlike Minecraft, which reports whether the server has stopped.
     */
    public boolean isStopped() { return false; }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        for (ServerLevel level : levels.values()) level.tick(hasTimeLeft);
        List<Runnable> now;
        synchronized (this) {
            now = new ArrayList<>(tasks);
            tasks.clear();
        }
        now.forEach(Runnable::run);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }
}
