package net.Velviro.arcane.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Registers the mod's payloads and sends them. The activation packet only travels from client to
 * server, so it is registered for that direction alone.
 */
public final class ModNetwork {

    /** Client and server must agree on this version for the payloads to be accepted. */
    private static final String PROTOCOL_VERSION = "1";

    private ModNetwork() {}

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar(PROTOCOL_VERSION).playToServer(
                ActivateFireResistanceArtifactPacket.TYPE,
                ActivateFireResistanceArtifactPacket.STREAM_CODEC,
                ActivateFireResistanceArtifactPacket::handle);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }
}
