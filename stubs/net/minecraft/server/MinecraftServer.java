// Stand-in for Minecraft 1.21.1's integrated server (see README): its data loads and the players who join.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** The first data load runs before the server is current. */
    public void start() {
        reloadResources();
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    /** A data load, as at start and on /reload: every listener added for it runs. Resource packs are not modelled. */
    public void reloadResources() {
        for (ResourceManagerReloadListener listener : NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners()) {
            listener.onResourceManagerReload(null);
        }
    }

    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(name);
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }
}
