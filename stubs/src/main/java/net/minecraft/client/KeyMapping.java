// Stand-in for Minecraft's KeyMapping: registered mappings count clicks by key code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();
    public final String name;
    public final int key;
    public final String category;
    private int clickCount;

    /**
     * Unlike Minecraft's, this constructor registers nothing; only
     * RegisterKeyMappingsEvent.register makes click reach the mapping.
     */
    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public static void click(int key) {
        REGISTERED.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.clickCount++);
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
