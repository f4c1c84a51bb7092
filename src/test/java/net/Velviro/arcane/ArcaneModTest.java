/*
 * Boots the mod once through Launcher.load and checks what loading left behind: the registered
 * payload and key mapping, the artifact items and their registry lookups, the combat tab entries,
 * the data event and the packaged resources. Every test shares the static registries and the
 * single mod bus that load returns. Because load wires the mod only on its first call in the JVM,
 * the tests see one registration whatever order they run in.
 */
package net.Velviro.arcane;

import static host.Launcher.item;
import static host.Launcher.modItems;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import host.Launcher;
import net.Velviro.arcane.artifact.*;
import net.Velviro.arcane.network.ActivateFireResistanceArtifactPacket;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArcaneModTest {

    /**
     * Item ids are built from these names as arcane:<name>_artifact, and the size of this list
     * also feeds the total-item and offhand-set counts below.
     */
    private static final List<String> OFFHAND_ARTIFACTS = List.of("fire_resistance", "regen", "luck", "haste", "speed",
            "saturation", "resistance", "strength", "night_vision", "water_breathing", "slow_falling", "jump_boost");

    /**
     * Bus returned by Launcher.load, kept so tests can post events to the mod's listeners again
     * after loading.
     */
    private static IEventBus modBus;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        // Launcher.load builds the mod only on its first call, so a test class that ran earlier in
        // the same JVM leaves the same registries and bus.
        modBus = Launcher.load(ArcaneMod.class.getName());
    }

    @Test
    void loadingWiresTheModAndClientSetupOnlyOnTheClient() {
        assertEquals(ArcaneMod.MOD_ID, Launcher.container.getModId());
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(ActivateFireResistanceArtifactPacket.TYPE.id()));
        // Launcher posted RegisterKeyMappingsEvent once because the dist was client, which yields
        // one mapping.
        assertEquals(1, KeyMapping.REGISTERED.size());

        // A second mod instance under a fresh container on the dedicated-server dist must not hook
        // client setup. The dist is restored in finally so later tests still run as client even if
        // the constructor throws.
        ModContainer server = new ModContainer(ArcaneMod.MOD_ID);
        ModLoadingContext.get().setActiveContainer(server);
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        try {
            new ArcaneMod();
        } finally {
            FMLEnvironment.dist = Dist.CLIENT;
        }
        // Had the server-dist constructor subscribed key registration, this post would add a
        // second mapping.
        server.getEventBus().post(new RegisterKeyMappingsEvent());
        assertEquals(1, KeyMapping.REGISTERED.size());
    }

    @Test
    void registersTheTwelveOffhandArtifactsAndOneItemPerDefinition() {
        for (String name : OFFHAND_ARTIFACTS) {
            // item() falls back to air for an unknown id, so a missing registration fails this
            // type check instead of throwing.
            Item item = assertInstanceOf(RandomDurabilityArtifactItem.class, item("arcane:" + name + "_artifact"));
            assertEquals(1, item.getDefaultMaxStackSize());
            // Damageable before any durability roll; RandomDurabilityArtifactItemTest covers the
            // placeholder max damage of 1.
            assertTrue(item.isDamageable(new ItemStack(item)));
        }
        // The same fire-resistance item must also be the more specific
        // OffhandFireResistanceArtifactItem.
        assertInstanceOf(OffhandFireResistanceArtifactItem.class, item("arcane:fire_resistance_artifact"));

        // Each definition from the packaged artifacts.json must have an ArtifactItem at
        // arcane:<its path> holding an equal definition.
        List<ArtifactDefinition> definitions = ArtifactDefinitions.load();
        for (ArtifactDefinition definition : definitions) {
            ArtifactItem item = assertInstanceOf(ArtifactItem.class, item("arcane:" + definition.id().getPath()));
            assertEquals(definition, item.definition());
            assertEquals(1, item.getDefaultMaxStackSize());
        }
        // Nothing else may use the arcane namespace, so an extra or missing registration changes
        // this total.
        assertEquals(OFFHAND_ARTIFACTS.size() + definitions.size(), modItems().size());
    }

    @Test
    void registryLookupsAnswerAfterRegistration() {
        Item fire = item("arcane:fire_resistance_artifact");
        Item revival = item("arcane:revival_artifact");
        assertSame(fire, ArtifactRegistry.fireResistanceArtifactItem());
        // Only offhand artifacts map to an effect and only definition items to a definition; each
        // lookup gives null for the other kind.
        assertEquals(ResourceLocation.parse("minecraft:fire_resistance"), ArtifactRegistry.offhandEffectFor(fire));
        assertNull(ArtifactRegistry.offhandEffectFor(revival));
        assertNull(ArtifactRegistry.definitionFor(fire));
        // 6.0 is the health the revival definition restores, the value ArtifactHandlerTest sees
        // after a revival.
        assertEquals(6.0f, ArtifactRegistry.definitionFor(revival).health());

        // The iterables are gathered into sets, so order does not matter; together the two kinds
        // must cover every mod item.
        Set<Item> offhand = new HashSet<>();
        ArtifactRegistry.offhandArtifactItems().forEach(offhand::add);
        Set<Item> all = new HashSet<>();
        ArtifactRegistry.allArtifactItems().forEach(all::add);
        assertEquals(OFFHAND_ARTIFACTS.size(), offhand.size());
        assertFalse(offhand.contains(revival));
        assertEquals(Set.copyOf(modItems()), all);
    }

    @Test
    void combatTabListsEveryArtifactAndOtherTabsNone() {
        List<Item> combat = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT)).entries;
        // The size check catches an item added twice, which the set comparison below would hide.
        assertEquals(modItems().size(), combat.size());
        assertEquals(Set.copyOf(modItems()), Set.copyOf(combat));

        // parse without a colon gives minecraft:food_and_drinks; any tab other than combat must
        // get no entries.
        ResourceLocation food = ResourceLocation.parse("food_and_drinks");
        assertEquals(List.of(), modBus.post(new BuildCreativeModeTabContentsEvent(
                new ResourceKey<>(CreativeModeTabs.COMBAT.registry(), food))).entries);
    }

    @Test
    void gatherDataReachesTheGenerator() {
        assertNotNull(modBus.post(new GatherDataEvent()).generator);
    }

    @Test
    void resourcesNameAndModelEveryItemAndTheKey() throws IOException {
        // Read from the test classpath, so these checks cover the packaged mods.toml, language
        // file, item models and texture.
        assertTrue(text("/META-INF/neoforge.mods.toml").contains("modId=\"arcane\""));
        JsonObject lang = JsonParser.parseString(text("/assets/arcane/lang/en_us.json")).getAsJsonObject();
        assertTrue(lang.has("key.arcane.activate_fire_resistance_artifact"));
        assertTrue(lang.has("key.categories.arcane"));
        for (Item item : modItems()) {
            String path = BuiltInRegistries.ITEM.getKey(item).getPath();
            // The item path is the failure message, naming the item that lacks a language entry.
            assertTrue(lang.has("item.arcane." + path), path);
            // Every item model must point at the shared placeholder texture, whose file is checked
            // below.
            assertTrue(text("/assets/arcane/models/item/" + path + ".json").contains("\"arcane:item/placeholder\""));
        }
        assertNotNull(getClass().getResource("/assets/arcane/textures/item/placeholder.png"));
    }

    /**
     * getResourceAsStream gives null for a missing file, so a missing resource fails with a
     * NullPointerException rather than an assertion.
     */
    private static String text(String path) throws IOException {
        return new String(ArcaneModTest.class.getResourceAsStream(path).readAllBytes(), StandardCharsets.UTF_8);
    }
}
