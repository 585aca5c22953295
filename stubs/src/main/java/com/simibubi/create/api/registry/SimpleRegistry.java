// Stand-in for com.simibubi.create.api.registry.SimpleRegistry (Create), made to run the mod here.
package com.simibubi.create.api.registry;

import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public class SimpleRegistry<K, V> {
    private final Map<K, V> map = new HashMap<>();

    public static <K, V> SimpleRegistry<K, V> create() {
        return new SimpleRegistry<>();
    }

    public void register(K object, V value) {
        map.put(object, value);
    }

    @Nullable
    public V get(K object) {
        // Direct registrations only; Create's get also asks registered providers.
        return map.get(object);
    }
}
