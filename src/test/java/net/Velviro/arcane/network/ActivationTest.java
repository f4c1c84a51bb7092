/*
 * Drives activation through the stubs. A Z click is counted by the registered KeyMapping, and a
 * client tick consumes it and sends the packet. The server handler then applies the offhand
 * artifact's effect to PacketDistributor.connectedPlayer. connect sets that player, so each packet
 * reaches the player connected last. Tests cover the key registration, the effect and shared
 * cooldowns, one packet per press, and refusal for an empty or non-artifact offhand or a running
 * cooldown.
 */
package net.Velviro.arcane.network;

import static host.Launcher.item;
import static host.Launcher.modItems;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.Launcher;
import net.Velviro.arcane.ArcaneMod;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ActivationTest {

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        Launcher.load(ArcaneMod.class.getName());
    }

    @Test
    void theActivationKeyIsRegisteredOnZ() {
        // Index 0 is the mod's only mapping, as the count of one in ArcaneModTest shows.
        KeyMapping key = KeyMapping.REGISTERED.get(0);
        assertEquals("key.arcane.activate_fire_resistance_artifact", key.name);
        assertEquals(GLFW.GLFW_KEY_Z, key.key);
        assertEquals("key.categories.arcane", key.category);
    }

    @Test
    void pressingZAppliesTheOffhandEffectAndCooldowns() {
        ServerPlayer player = connect(new ItemStack(item("arcane:fire_resistance_artifact")));
        pressZAndTick();

        // parse without a namespace gives minecraft:fire_resistance. The effect is expected for
        // 600 ticks at amplifier 0, with flags true, false, true.
        var fireResistance = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse("fire_resistance")).orElseThrow();
        assertEquals(List.of(new MobEffectInstance(fireResistance, 600, 0, true, false, true)),
                List.copyOf(player.getActiveEffects()));
        for (Item artifact : modItems()) {
            assertTrue(player.getCooldowns().isOnCooldown(artifact));
        }
    }

    @Test
    void onePressSendsOnePacketHoweverManyTicksFollow() {
        ServerPlayer first = connect(new ItemStack(item("arcane:speed_artifact")));
        pressZAndTick();
        // The first tick consumed the single click, so the later ticks send nothing, and the
        // second player, now the connected one, gets no effect.
        ServerPlayer second = connect(new ItemStack(item("arcane:speed_artifact")));
        Launcher.clientTick();
        Launcher.clientTick();
        assertEquals(1, first.getActiveEffects().size());
        assertTrue(second.getActiveEffects().isEmpty());
    }

    @Test
    void activationNeedsAnOffhandArtifactOffCooldown() {
        // Empty hand, a plain unregistered item and the revival artifact, which has no offhand
        // effect: none of them gives an effect or starts the cooldown.
        for (ItemStack offhand : List.of(ItemStack.EMPTY, new ItemStack(new Item(new Item.Properties())),
                new ItemStack(item("arcane:revival_artifact")))) {
            ServerPlayer player = connect(offhand);
            pressZAndTick();
            assertTrue(player.getActiveEffects().isEmpty());
            assertFalse(player.getCooldowns().isOnCooldown(item("arcane:luck_artifact")));
        }

        ServerPlayer player = connect(new ItemStack(item("arcane:luck_artifact")));
        pressZAndTick();
        // A different artifact right afterwards still meets the shared cooldown, so this press
        // adds nothing.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(item("arcane:haste_artifact")));
        pressZAndTick();
        assertEquals(1, player.getActiveEffects().size());

        // 2400 server ticks let the cooldown run out; the next press then adds haste, making two
        // effects.
        for (int tick = 0; tick < 2400; tick++) {
            player.tick();
        }
        pressZAndTick();
        assertEquals(2, player.getActiveEffects().size());
    }

    private static ServerPlayer connect(ItemStack offhand) {
        ServerPlayer player = new ServerPlayer(new Level(false));
        player.setItemInHand(InteractionHand.OFF_HAND, offhand);
        // Static target of sendToServer in the stubs, so every packet reaches the player connected
        // last.
        PacketDistributor.connectedPlayer = player;
        return player;
    }

    private static void pressZAndTick() {
        // click only counts the press; the client tick below consumes it and sends the packet.
        KeyMapping.click(GLFW.GLFW_KEY_Z);
        Launcher.clientTick();
    }
}
