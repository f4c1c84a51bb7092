/*
 * Exercises revival on lethal damage through the stub entities. A carried definition artifact
 * restores health, applies its effects, is used up and puts every mod item on cooldown. Other
 * cases cap health at max health, keep fire when clearFire is off, skip unknown effects, search
 * the main hand, off hand and inventory in that order, and give no revival on a client level or
 * from an offhand artifact alone. The registries are loaded once through Launcher.
 */
package net.Velviro.arcane.artifact;

import static host.Launcher.item;
import static host.Launcher.modItems;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import host.Launcher;
import net.Velviro.arcane.ArcaneMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArtifactHandlerTest {

    /**
     * Level(false) is the server side; the client case below uses Level(true).
     */
    private static final Level SERVER = new Level(false);

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        Launcher.load(ArcaneMod.class.getName());
    }

    @Test
    void lethalDamageRevivesAPlayerCarryingAnArtifact() {
        ServerPlayer player = new ServerPlayer(SERVER);
        // Slot 7 shows the artifact is found anywhere in the inventory, not only in a hand.
        player.getInventory().items.set(7, new ItemStack(item("arcane:revival_artifact")));
        player.setRemainingFireTicks(100);
        // A 50-point hit is used as lethal damage throughout these tests.
        player.hurt(50);

        assertFalse(player.dead);
        assertEquals(6.0f, player.getHealth());
        assertEquals(0, player.getRemainingFireTicks());
        // Effects from the revival definition, in order: regeneration for 900 ticks at amplifier
        // 1, then fire resistance for 800 ticks at amplifier 0.
        assertEquals(List.of("minecraft:regeneration 900 1", "minecraft:fire_resistance 800 0"), effects(player));
        assertTrue(player.getInventory().items.get(7).isEmpty());
        // The cooldown covers every mod item, not only the one used, and the second hit below
        // relies on it.
        for (Item artifact : modItems()) {
            assertTrue(player.getCooldowns().isOnCooldown(artifact));
        }

        // A second artifact does not revive while the shared cooldown runs.
        player.getInventory().items.set(8, new ItemStack(item("arcane:revival_artifact")));
        // The artifact still in slot 8 afterwards shows the cooldown blocked revival rather than
        // the item being absent.
        player.hurt(50);
        assertTrue(player.dead);
        assertFalse(player.getInventory().items.get(8).isEmpty());
    }

    @Test
    void revivalFollowsTheDefinitionAndTheSearchOrder() {
        // Health is capped at max health, fire stays when clearFire is off and an unknown effect is skipped.
        LivingEntity mob = new LivingEntity(SERVER);
        // With definition health 10 against max health 4, the mob comes back at 4.
        mob.maxHealth = 4;
        mob.setRemainingFireTicks(100);
        // The unknown effect id is skipped, and speed still applies with the helper's 20 ticks and
        // amplifier 0.
        mob.setItemInHand(InteractionHand.MAIN_HAND, artifact(10, false, "arcane:no_such_effect", "minecraft:speed"));
        mob.hurt(50);
        assertFalse(mob.dead);
        assertEquals(4, mob.getHealth());
        assertEquals(100, mob.getRemainingFireTicks());
        assertEquals(List.of("minecraft:speed 20 0"), effects(mob));
        assertTrue(mob.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());

        // Main hand, then off hand, then the inventory in slot order: each death uses the first left.
        ServerPlayer player = new ServerPlayer(SERVER);
        // Each stack restores a different health from 1 to 4, so the health after each revival
        // shows which stack was used.
        player.getInventory().items.set(9, artifact(4, true));
        player.getInventory().items.set(5, artifact(3, true));
        player.setItemInHand(InteractionHand.OFF_HAND, artifact(2, true));
        player.setItemInHand(InteractionHand.MAIN_HAND, artifact(1, true));
        // Main hand gives 1, off hand 2, slot 5 gives 3 and slot 9 gives 4, so the lower slot goes
        // first even though it was filled later.
        for (float health = 1; health <= 4; health++) {
            player.hurt(50);
            assertEquals(health, player.getHealth());
        }
        // All four stacks are used up by now, so the fifth hit kills.
        player.hurt(50);
        assertTrue(player.dead);
    }

    @Test
    void noRevivalOnTheClientOrWithOnlyAnOffhandArtifact() {
        // On a client level the player dies and keeps the artifact in slot 3.
        Player client = new Player(new Level(true));
        client.getInventory().items.set(3, new ItemStack(item("arcane:revival_artifact")));
        client.hurt(50);
        assertTrue(client.dead);
        assertFalse(client.getInventory().items.get(3).isEmpty());

        ServerPlayer offhandOnly = new ServerPlayer(SERVER);
        // Regen is an offhand artifact with no definition, so it does not revive and stays in
        // hand.
        offhandOnly.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(item("arcane:regen_artifact")));
        offhandOnly.hurt(50);
        assertTrue(offhandOnly.dead);
        assertFalse(offhandOnly.getOffhandItem().isEmpty());
    }

    /**
     * Builds an ArtifactItem outside the registry, so a test can set health, clearFire and effects
     * without JSON. Any effect id parses, which lets a test pass one the handler must skip.
     */
    private static ItemStack artifact(float health, boolean clearFire, String... effectIds) {
        List<ArtifactDefinition.EffectSpec> effects = Arrays.stream(effectIds)
                .map(id -> new ArtifactDefinition.EffectSpec(ResourceLocation.parse(id), 20, 0, false, true, true))
                .toList();
        ArtifactDefinition definition = new ArtifactDefinition(
                ResourceLocation.parse("arcane:test_artifact"), health, clearFire, 0, effects);
        return new ItemStack(new ArtifactItem(new Item.Properties().stacksTo(1), definition));
    }

    /**
     * Formats each active effect as "id duration amplifier", for example "minecraft:speed 20 0",
     * so whole lists compare in order.
     */
    private static List<String> effects(LivingEntity entity) {
        return entity.getActiveEffects().stream()
                .map(effect -> effect.effect() + " " + effect.duration() + " " + effect.amplifier())
                .toList();
    }
}
