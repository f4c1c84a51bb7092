/*
 * Owns every item the mod registers and the lookups over them. The static initializer runs once
 * when the class loads. It loads the JSON definitions, records them by id and queues one
 * ArtifactItem per definition, then queues a fixed set of items with random per-stack durability.
 * register must hand ITEMS to the mod bus so the queued suppliers run at item registration. The
 * lookup methods resolve through BuiltInRegistries, so they return the real items only after that
 * registration.
 */
package net.Velviro.arcane.artifact;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.Velviro.arcane.ArcaneMod;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ArtifactRegistry {

    /**
     * The death handler treats this as a minimum and takes the larger of it and a definition's own
     * cooldownTicks.
     */
    public static final int ARTIFACT_COOLDOWN_TICKS = 2400; // 2 minutes

    /**
     * Deferred, so entries are created only when the item registry event fires; each is named by a
     * path under the arcane namespace.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, ArcaneMod.MOD_ID);

    /**
     * Keyed by the full JSON id. allArtifactItems looks items up by these keys' paths in the
     * arcane namespace, where the items are registered.
     */
    private static final Map<ResourceLocation, ArtifactDefinition> DEFINITIONS_BY_ID = new HashMap<>();

    public static final ResourceLocation FIRE_RESISTANCE_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "fire_resistance_artifact");
    public static final ResourceLocation REGEN_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "regen_artifact");
    public static final ResourceLocation LUCK_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "luck_artifact");
    public static final ResourceLocation HASTE_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "haste_artifact");
    public static final ResourceLocation SPEED_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "speed_artifact");
    public static final ResourceLocation SATURATION_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "saturation_artifact");
    public static final ResourceLocation RESISTANCE_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "resistance_artifact");
    public static final ResourceLocation STRENGTH_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "strength_artifact");
    public static final ResourceLocation NIGHT_VISION_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "night_vision_artifact");
    public static final ResourceLocation WATER_BREATHING_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "water_breathing_artifact");
    public static final ResourceLocation SLOW_FALLING_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "slow_falling_artifact");
    public static final ResourceLocation JUMP_BOOST_ARTIFACT_ID =
            ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "jump_boost_artifact");

    /**
     * Map.ofEntries rejects duplicate keys when the class loads, so each fixed id may appear only
     * once. The values are vanilla effect ids, read only through offhandEffectFor.
     */
    private static final Map<ResourceLocation, ResourceLocation> OFFHAND_EFFECTS = Map.ofEntries(
            Map.entry(FIRE_RESISTANCE_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "fire_resistance")),
            Map.entry(REGEN_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "regeneration")),
            Map.entry(LUCK_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "luck")),
            Map.entry(HASTE_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "haste")),
            Map.entry(SPEED_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "speed")),
            Map.entry(SATURATION_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "saturation")),
            Map.entry(RESISTANCE_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "resistance")),
            Map.entry(STRENGTH_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "strength")),
            Map.entry(NIGHT_VISION_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "night_vision")),
            Map.entry(WATER_BREATHING_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "water_breathing")),
            Map.entry(SLOW_FALLING_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "slow_falling")),
            Map.entry(JUMP_BOOST_ARTIFACT_ID, ResourceLocation.fromNamespaceAndPath("minecraft", "jump_boost"))
    );

    static {
        // Only the path becomes the item name, so JSON paths must differ from each other and from
        // the fixed paths below: both other:foo and arcane:foo would register as arcane:foo.
        for (ArtifactDefinition definition : ArtifactDefinitions.load()) {
            ResourceLocation id = definition.id();
            DEFINITIONS_BY_ID.put(id, definition);

            // The supplier captures this iteration's definition, so each item keeps its own data
            // even though creation is deferred.
            ITEMS.register(id.getPath(), () ->
                    new ArtifactItem(new Item.Properties().stacksTo(1), definition)
            );
        }

        // durability(1) gives a nonzero base maximum that RandomDurabilityArtifactItem uses until
        // a stack stores its own value.
        ITEMS.register(FIRE_RESISTANCE_ARTIFACT_ID.getPath(), () ->
                new OffhandFireResistanceArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );

        // The remaining fixed ids share these properties; only the fire resistance entry uses its
        // own subclass.
        ITEMS.register(REGEN_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
        ITEMS.register(LUCK_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
        ITEMS.register(HASTE_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
        ITEMS.register(SPEED_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
        ITEMS.register(SATURATION_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
        ITEMS.register(RESISTANCE_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
        ITEMS.register(STRENGTH_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
        ITEMS.register(NIGHT_VISION_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
        ITEMS.register(WATER_BREATHING_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
        ITEMS.register(SLOW_FALLING_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
        ITEMS.register(JUMP_BOOST_ARTIFACT_ID.getPath(), () ->
                new RandomDurabilityArtifactItem(
                        new Item.Properties().stacksTo(1).durability(1)
                )
        );
    }

    private ArtifactRegistry() {}

    /**
     * Must run with the mod bus before item registration fires, or none of the queued items are
     * created.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }

    /**
     * Returns null for any item that is not an ArtifactItem, including the fixed items, which
     * extend a different class.
     */
    public static ArtifactDefinition definitionFor(Item item) {
        if (item instanceof ArtifactItem artifactItem) {
            return artifactItem.definition();
        }
        return null;
    }

    /**
     * Resolved from the game registry at call time, so it is meaningful only after item
     * registration.
     */
    public static Item fireResistanceArtifactItem() {
        return BuiltInRegistries.ITEM.get(FIRE_RESISTANCE_ARTIFACT_ID);
    }

    /**
     * Maps an item to its registry key and then to a vanilla effect id. Items outside the fixed
     * table, JSON artifacts among them, give null.
     */
    public static ResourceLocation offhandEffectFor(Item item) {
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(item);
        return OFFHAND_EFFECTS.get(itemId);
    }

    /**
     * Order follows Map.ofEntries iteration, which is unspecified.
     */
    public static Iterable<Item> offhandArtifactItems() {
        return OFFHAND_EFFECTS.keySet().stream()
                .map(BuiltInRegistries.ITEM::get)
                .toList();
    }

    /**
     * Collects ids in a set, so a JSON id whose rebuilt form matches a fixed id yields one item,
     * not two. Order is unspecified. The death handler puts each returned item on the shared
     * cooldown.
     */
    public static Iterable<Item> allArtifactItems() {
        HashSet<ResourceLocation> ids = new HashSet<>();
        ids.addAll(OFFHAND_EFFECTS.keySet());
        // JSON items are registered under the arcane namespace whatever namespace their id had.
        DEFINITIONS_BY_ID.keySet().forEach(id ->
                ids.add(ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, id.getPath())));
        return ids.stream()
                .map(BuiltInRegistries.ITEM::get)
                .toList();
    }
}
