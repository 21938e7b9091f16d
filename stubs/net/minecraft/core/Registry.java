// Stand-in for Minecraft 1.21.1's Registry (see README): ids to values both ways; get of an unknown id
// gives the default value (null where there is none).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final T defaultValue;

    public Registry(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void register(String path, T value) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
        byId.put(id, value);
        ids.put(value, id);
    }

    public T get(ResourceLocation id) {
        return byId.getOrDefault(id, defaultValue);
    }

    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }
}
