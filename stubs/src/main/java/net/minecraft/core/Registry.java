// Stand-in for net.minecraft.core.Registry (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    @SuppressWarnings("unchecked")
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // Refuses only duplicate ids; the game also refuses any registration once its registries
        // are frozen.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        Holder.Reference<V> ref = new Holder.Reference<>(ResourceKey.create((ResourceKey<Registry<V>>) registry.key, id), value);
        registry.byId.put(id, ref);
        registry.byValue.put(value, ref);
        return value;
    }

    /**
     * Unknown ids give null even for blocks or items, where the game returns the registry's
     * default entry.
     */
    public T get(ResourceLocation id) { return byId.containsKey(id) ? byId.get(id).value() : null; }

    public ResourceLocation getKey(T value) { return getResourceKey(value).map(ResourceKey::location).orElse(null); }

    public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return Optional.ofNullable(byId.get(key.location())).orElseThrow(() -> new IllegalStateException("Missing key " + key));
    }

    /** Stand-in for data-pack tags: binds a tag to an entry. */
    public void bindTag(TagKey<T> tag, ResourceKey<T> entry) { getHolderOrThrow(entry).tags.add(tag); }

    public Iterator<T> iterator() { return byId.values().stream().map(Holder.Reference::value).toList().iterator(); }
}
