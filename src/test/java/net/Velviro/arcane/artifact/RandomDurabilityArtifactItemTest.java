/*
 * Checks offhand artifact durability: a new stack keeps a placeholder max damage of 1, and the
 * first tick of a server-side player holding it rolls a value from 10 to 20 that later ticks keep.
 * Ticking a client player leaves the placeholder.
 */
package net.Velviro.arcane.artifact;

import static host.Launcher.item;
import static org.junit.jupiter.api.Assertions.*;

import host.Launcher;
import net.Velviro.arcane.ArcaneMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RandomDurabilityArtifactItemTest {

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        Launcher.load(ArcaneMod.class.getName());
    }

    @Test
    void theFirstServerTickRollsTenToTwentyOnce() {
        ServerPlayer player = new ServerPlayer(new Level(false));
        ItemStack stack = new ItemStack(item("arcane:regen_artifact"));
        player.setItemInHand(InteractionHand.OFF_HAND, stack);
        player.tick();
        int rolled = stack.getMaxDamage();
        // Both ends pass, so 10 and 20 are allowed; the rolled value is the failure message.
        assertTrue(rolled >= 10 && rolled <= 20, String.valueOf(rolled));

        // Fifty more ticks give many chances for a second roll, which the equality check rules
        // out.
        for (int tick = 0; tick < 50; tick++) {
            player.tick();
        }
        assertEquals(rolled, stack.getMaxDamage());
    }

    @Test
    void untilAServerTickTheStackKeepsThePlaceholder() {
        ItemStack stack = new ItemStack(item("arcane:luck_artifact"));
        assertTrue(stack.getItem().isDamageable(stack));
        assertEquals(1, stack.getMaxDamage());

        Player client = new Player(new Level(true));
        // A stack in slot 2 of a client player still reads 1 after a tick.
        client.getInventory().items.set(2, stack);
        client.tick();
        assertEquals(1, stack.getMaxDamage());
    }
}
