/*
 * Registers the config sync payload during networking setup.
 */
package cz.ixritix.craftattempt.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "craftattempt")
public class ModNetworking {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("craftattempt");
        // Works from server to client only. The id picks the packet, the codec reads and writes
        // it, and handleData runs when a client receives it.
        registrar.playToClient(
                SyncConfigPacket.TYPE,
                SyncConfigPacket.STREAM_CODEC,
                ClientPacketHandler::handleData
        );
    }
}
