// Stand-in for Minecraft's CompoundTag, holding int tags.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Integer> ints = new HashMap<>();

    public boolean contains(String key, int type) {
        // Only int tags are held, so any other type answers false, unlike the game's tag.
        return type == TAG_INT && ints.containsKey(key);
    }

    public int getInt(String key) {
        return ints.getOrDefault(key, 0);
    }

    public void putInt(String key, int value) {
        ints.put(key, value);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.ints.putAll(ints);
        return copy;
    }
}
