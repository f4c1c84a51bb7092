// Stand-in for Minecraft's BuiltInRegistries: items (defaulting to air) and the vanilla effects.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.parse("air"));
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(null);

    static {
        // Air is the only vanilla item here, so any other vanilla item id resolves to air, unlike
        // the game.
        ITEM.register(ResourceLocation.parse("air"), new Item(new Item.Properties()));
        for (String id : ("speed slowness haste mining_fatigue strength instant_health instant_damage jump_boost nausea"
                + " regeneration resistance fire_resistance water_breathing invisibility blindness night_vision hunger"
                + " weakness poison wither health_boost absorption saturation glowing levitation luck unluck slow_falling"
                + " conduit_power dolphins_grace bad_omen hero_of_the_village darkness trial_omen raid_omen wind_charged"
                + " weaving oozing infested").split(" ")) {
            MOB_EFFECT.register(ResourceLocation.parse(id), new MobEffect());
        }
    }

    private BuiltInRegistries() {}
}
