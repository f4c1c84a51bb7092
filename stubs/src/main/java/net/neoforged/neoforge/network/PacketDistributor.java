// Stand-in for NeoForge's PacketDistributor: the connection from this client to the server player the host connected.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static ServerPlayer connectedPlayer;

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        receive(PayloadRegistrar.TO_SERVER.get(payload.type().id()), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void receive(PayloadRegistrar.ToServer<T> entry, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        entry.codec().encode(buffer, (T) payload);
        ServerPlayer player = connectedPlayer;
        entry.handler().handle(entry.codec().decode(buffer), new IPayloadContext() {
            public Player player() {
                return player;
            }

            // Runs the task at once, unlike NeoForge, which defers it to the main thread.
            public void enqueueWork(Runnable task) {
                task.run();
            }
        });
    }
}
