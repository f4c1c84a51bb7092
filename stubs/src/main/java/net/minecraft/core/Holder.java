// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public record Holder<T>(ResourceLocation key, T value) {
    @Override
    public String toString() {
        // Prints only the key, while the game's holder references also print the value.
        return key.toString();
    }
}
