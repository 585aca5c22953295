// Stand-in for net.neoforged.fml.ModLoader (FML), made to run the mod here; load() is the stand-in's boot entry.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Unlike FML, discovery, construction and every lifecycle event here run on the calling thread
 * inside load(), with no parallel dispatch stages.
 */
public final class ModLoader {
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static Path gameDir;

    /** Stand-in: finds and boots every mod on the class path once per JVM (later calls do nothing). */
    public static synchronized void load(Dist dist, Path gameDir) {
        if (ModLoader.gameDir != null) return;
        ModLoader.gameDir = gameDir;
        Bootstrap.bootStrap();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            for (URL url : Collections.list(cl.getResources("META-INF/neoforge.mods.toml"))) {
                List<Config> mods = TomlFormat.instance().createParser().parse(url).get("mods");
                // Only the first [[mods]] entry of each file is booted, whereas FML loads every
                // entry a mods.toml lists.
                String modId = mods.get(0).get("modId");
                IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                ModContainer container = new ModContainer(modId, bus);
                ModList.get().ids.add(modId);
                MODS.add(container);
                List<Class<?>> classes = scan(url, cl);
                for (Class<?> c : classes) {
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) {
                        c.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container);
                    }
                }
                for (Class<?> c : classes) {
                    EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                    if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
                    if (!List.of(sub.value()).contains(dist)) continue;
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? bus : NeoForge.EVENT_BUS).register(c);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Mod loading failed", e);
        }
        // A RegisterEvent goes out only for these five registries, where NeoForge posts one for
        // every registry.
        postEvent(new RegisterEvent(BuiltInRegistries.BLOCK));
        postEvent(new RegisterEvent(BuiltInRegistries.ENTITY_TYPE));
        postEvent(new RegisterEvent(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        postEvent(new RegisterEvent(BuiltInRegistries.ITEM));
        postEvent(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
        postEvent(new EntityAttributeCreationEvent());
        postEvent(new RegisterSpawnPlacementsEvent());
        RegisterCapabilitiesEvent caps = new RegisterCapabilitiesEvent();
        // NeoForge's own providers: vanilla chests and barrels expose their items.
        caps.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityType.CHEST, (be, side) -> new InvWrapper(be));
        caps.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityType.BARREL, (be, side) -> new InvWrapper(be));
        postEvent(caps);
        reloadConfigs();
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        postEvent(setup);
        setup.runEnqueuedWork();
        if (dist == Dist.CLIENT) MODS.forEach(m -> Minecraft.startClient(m.getEventBus()));
    }

    /** Posts an event on every mod's bus. */
    public static <T extends Event & IModBusEvent> void postEvent(T event) {
        MODS.forEach(m -> m.getEventBus().post(event));
    }

    /** Stand-in: (re)reads every registered config from gameDir/config, writing defaults and corrections back. */
    public static void reloadConfigs() {
        for (ModContainer m : MODS) {
            for (ModConfig c : m.configs) c.spec().load(gameDir.resolve("config").resolve(c.fileName()));
        }
    }

    /** Loads (without initializing) every class under the root holding the mods.toml: a directory or a jar. */
    private static List<Class<?>> scan(URL toml, ClassLoader cl) throws Exception {
        String s = toml.toString();
        Path root = s.startsWith("jar:")
                ? FileSystems.newFileSystem(Path.of(URI.create(s.substring(4, s.indexOf("!/"))))).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String n = root.relativize(p).toString().replace('\\', '/');
                if (!n.endsWith(".class") || n.endsWith("module-info.class")) continue;
                // Each class is loaded to read its annotations, whereas FML reads annotations from
                // scanned bytecode without loading the classes.
                out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, cl));
            }
        }
        return out;
    }
}
