// Stand-in for NeoForge 21.1's PacketDistributor (see README): every payload goes through its registered
// codec as bytes, then to its handler on the client, which is this same process.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    /**
     * The task runs at once on the calling thread, not on the client main thread as in NeoForge.
     */
    private static final IPayloadContext CLIENT = task -> CompletableFuture.runAsync(task, Runnable::run);

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.PLAY_TO_CLIENT.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Payload type " + payload.type().id() + " was never registered");
        deliver(registration, payload, player);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().getPlayers()) {
            sendToPlayer(player, payload);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload, ServerPlayer player) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, (T) payload);
        System.out.println("payload " + payload.type().id() + " -> " + player.getScoreboardName() + " " + buf.readableBytes() + " bytes");
        // Decoding and handling happen synchronously in this call, unlike NeoForge, which does
        // them on the receiving client.
        registration.handler().accept(registration.codec().decode(buf), CLIENT);
    }
}
