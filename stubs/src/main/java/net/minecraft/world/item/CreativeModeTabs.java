// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT =
            new ResourceKey<>(ResourceLocation.parse("creative_mode_tab"), ResourceLocation.parse("combat"));

    private CreativeModeTabs() {}
}
