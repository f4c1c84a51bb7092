package net.Velviro.arcane.network;

import net.Velviro.arcane.ArcaneMod;
import net.Velviro.arcane.artifact.ArtifactRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server packet sent when the player presses the activation keybind.
 *
 * <h3>Validation performed on the server</h3>
 * <ol>
 *   <li>The player's offhand must contain an item that
 *       {@link ArtifactRegistry} maps to an offhand effect.</li>
 *   <li>That item must not be on cooldown (checked via
 *       {@code ItemCooldowns#isOnCooldown}).</li>
 * </ol>
 *
 * <h3>On success</h3>
 * <ul>
 *   <li>The item's offhand effect is applied for 30 seconds (600 ticks).</li>
 *   <li>A cooldown of 2 minutes (2 400 ticks) is started on
 *       <em>every</em> registered Arcane artifact item.</li>
 * </ul>
 *
 * <p>This packet carries no data — the mapping from offhand item to effect is
 * resolved server-side from {@link ArtifactRegistry}.
 */
public record ActivateFireResistanceArtifactPacket() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ActivateFireResistanceArtifactPacket> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath(ArcaneMod.MOD_ID, "activate_fire_resistance_artifact"));

    /**
     * Uses {@code unit()} because this packet carries no extra data.
     * Decoding always yields the same empty instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ActivateFireResistanceArtifactPacket> STREAM_CODEC =
            StreamCodec.unit(new ActivateFireResistanceArtifactPacket());

    /** 30 seconds × 20 ticks/second = 600 ticks. */
    private static final int DURATION_TICKS = 600;

    /** 2 minutes × 60 seconds/minute × 20 ticks/second = 2 400 ticks. */
    private static final int COOLDOWN_TICKS = ArtifactRegistry.ARTIFACT_COOLDOWN_TICKS;

    /**
     * Must return TYPE so the payload is matched to the codec and handler registered under that
     * id.
     */
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Called on the game thread after the packet is received and routed to the
     * server-side handler.
     *
     * <p>Steps:
     * <ol>
     *   <li>Verify the sender is a {@link ServerPlayer}.</li>
     *   <li>Verify the offhand contains an artifact with an offhand effect.</li>
     *   <li>Verify that artifact is not on cooldown.</li>
     *   <li>Apply the artifact's effect for 30 s.</li>
     *   <li>Start a 2-minute cooldown on every registered Arcane artifact item.</li>
     * </ol>
     *
     * @param packet  unused (empty payload)
     * @param context provides the sending player and a handle for enqueuing work
     */
    public static void handle(ActivateFireResistanceArtifactPacket packet, IPayloadContext context) {
        // Player state is changed inside enqueueWork so it runs on the game thread, not the
        // network thread that received the payload.
        context.enqueueWork(() -> {
            // Only server-side players are handled.
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            ItemStack offhand = player.getOffhandItem();
            // An empty offhand returns before any registry lookup, so no effect or cooldown is
            // applied.
            if (offhand.isEmpty()) {
                return;
            }

            Item artifactItem = offhand.getItem();

            // Look up the effect this item grants when placed in the offhand.
            // If the item is not in the registry this is a no-op.
            ResourceLocation effectId = ArtifactRegistry.offhandEffectFor(artifactItem);
            // No offhand effect means no activation: nothing is applied and no cooldown starts.
            if (effectId == null) {
                return;
            }

            // Abort if the artifact is still on cooldown.
            if (player.getCooldowns().isOnCooldown(artifactItem)) {
                return;
            }

            // Apply the artifact's effect.
            // Parameters: duration=600 ticks, amplifier=0, ambient=true,
            //             visible=false, showIcon=true
            BuiltInRegistries.MOB_EFFECT.getHolder(effectId).ifPresent(effectHolder ->
                    player.addEffect(new MobEffectInstance(
                            effectHolder,
                            DURATION_TICKS,
                            0,
                            true,   // ambient (beacon-style particles)
                            false,  // particles hidden
                            true)   // show in HUD
            ));

            // Put EVERY registered Arcane artifact on cooldown.
            // This prevents the player from activating a different artifact
            // immediately after using this one.
            for (Item artifact : ArtifactRegistry.allArtifactItems()) {
                // Each call sets a fresh 2400-tick cooldown. Activating at tick T grants the
                // effect until T+600 and locks all artifacts until T+2400, leaving 90 seconds
                // without any.
                player.getCooldowns().addCooldown(artifact, COOLDOWN_TICKS);
            }
        });
    }
}
