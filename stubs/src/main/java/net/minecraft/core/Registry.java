// Stand-in for Minecraft's Registry; with a default key it answers like a defaulted registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();
    private final ResourceLocation defaultKey;

    public Registry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    public T register(ResourceLocation key, T value) {
        if (byKey.putIfAbsent(key, value) != null) {
            throw new IllegalStateException("Attempted duplicate registration of " + key);
        }
        // The same value under a second key is accepted here, and getKey then gives the newer key;
        // the game's registry throws for a duplicate value.
        keys.put(value, key);
        return value;
    }

    public T get(ResourceLocation key) {
        return byKey.getOrDefault(key, byKey.get(defaultKey));
    }

    public ResourceLocation getKey(T value) {
        return keys.getOrDefault(value, defaultKey);
    }

    public Optional<Holder<T>> getHolder(ResourceLocation key) {
        return Optional.ofNullable(byKey.get(key)).map(value -> new Holder<>(key, value));
    }

    public Set<ResourceLocation> keySet() {
        return byKey.keySet();
    }
}
