/*
 * Loads the mod's configuration once at construction, then sends every player who logs in on the
 * server a SyncConfigPacket carrying the configured rules and style.
 */
package cz.ixritix.craftattempt;

import com.mojang.logging.LogUtils;

import cz.ixritix.craftattempt.config.ConfigManager;
import cz.ixritix.craftattempt.network.SyncConfigPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

@Mod(CraftAttempt.MODID)
public class CraftAttempt {

    public static final String MODID = "craftattempt";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CraftAttempt(IEventBus modEventBus) {
        ConfigManager.load();
        // Registering the instance is what routes login events to the non-static handler below;
        // load runs before it, so no login can be handled before the configuration has been read.
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Login events whose entity is not a ServerPlayer are skipped, since only a server player
        // can be a packet target.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            SyncConfigPacket packet = new SyncConfigPacket(ConfigManager.getRules(), ConfigManager.getStyle());
            PacketDistributor.sendToPlayer(serverPlayer, packet);
        }
    }
}
