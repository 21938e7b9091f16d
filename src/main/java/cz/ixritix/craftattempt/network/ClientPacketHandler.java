/*
 * Applies a received config packet to the client-side cache.
 */
package cz.ixritix.craftattempt.network;

import cz.ixritix.craftattempt.client.ClientConfigCache;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPacketHandler {
    public static void handleData(final SyncConfigPacket data, final IPayloadContext context) {
        // Runs on the main client thread. exceptionally returns null, so an error thrown by the
        // update goes no further.
        context.enqueueWork(() -> {
            ClientConfigCache.updateRules(data.rules());
            ClientConfigCache.setStyle(data.style());
        }).exceptionally(e -> {
            return null;
        });
    }
}
