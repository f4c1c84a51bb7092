// Stand-in for Minecraft's Level: a side and a random source.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public class Level {
    private final boolean clientSide;
    private final RandomSource random = new RandomSource();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RandomSource getRandom() {
        return random;
    }
}
