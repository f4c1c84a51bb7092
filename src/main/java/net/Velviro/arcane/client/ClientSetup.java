package net.Velviro.arcane.client;

import net.Velviro.arcane.network.ActivateFireResistanceArtifactPacket;
import net.Velviro.arcane.network.ModNetwork;
import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

/**
 * Registers client-only behaviour: the activation keybind and its tick handler.
 *
 * <h3>How it works</h3>
 * <ol>
 *   <li>{@link #registerKeyMappings} fires on the <em>mod</em> event bus during
 *       {@link net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent}.
 *       It creates and registers the {@link KeyMapping} so it appears in
 *       <em>Options → Controls → Key Binds</em>.</li>
 *   <li>{@link #onClientTick} fires on the <em>game</em> event bus every client
 *       tick.  {@link KeyMapping#consumeClick()} returns {@code true} exactly
 *       once per key-press (not while held), so the packet is sent only once per
 *       activation attempt.</li>
 *   <li>The actual effect logic executes server-side in
 *       {@link net.Velviro.arcane.network.ActivateFireResistanceArtifactPacket}.</li>
 * </ol>
 */
public final class ClientSetup {

    private ClientSetup() {}

    /** The keybind.  Uses GLFW_KEY_Z; the player can remap it in Options → Controls. */
    private static KeyMapping activateArtifactKey;

    /**
     * Adds the key-mapping registration listener to the mod bus and the
     * tick listener to the game (NeoForge) bus.
     *
     * @param modBus the mod event bus (used for {@link RegisterKeyMappingsEvent})
     */
    public static void init(IEventBus modBus) {
        // The key-mapping event only arrives on the mod bus, while client ticks arrive on the game
        // bus. Swapping the buses would leave a listener that never fires.
        modBus.addListener(ClientSetup::registerKeyMappings);
        NeoForge.EVENT_BUS.addListener(ClientSetup::onClientTick);
    }

    /** Registers the keybind with Minecraft's options system. */
    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Created here rather than at class load, so the field stays null until the registration
        // event has run.
        activateArtifactKey = new KeyMapping(
                "key.arcane.activate_fire_resistance_artifact", // translation key
                GLFW.GLFW_KEY_Z,                                // default key: Z
                "key.categories.arcane"                         // category shown in Controls screen
        );
        // Registration is what lists the binding in the Controls screen and lets the player remap
        // it.
        event.register(activateArtifactKey);
    }

    /**
     * Fires every client tick.  When the key is pressed, sends the activation
     * packet to the server, which checks the offhand item itself.
     */
    private static void onClientTick(ClientTickEvent.Post event) {
        // Ticks may arrive before the registration event has assigned the key; this guard keeps
        // consumeClick() from being called on a null field.
        if (activateArtifactKey == null) {
            return;
        }

        // consumeClick() returns true once per press; it does NOT keep
        // returning true while the key is held down.  This guarantees
        // exactly one packet per key-press even if the key is held.
        if (activateArtifactKey.consumeClick()) {
            // Send to server; the server validates the item and cooldown.
            ModNetwork.sendToServer(new ActivateFireResistanceArtifactPacket());
        }
    }
}
