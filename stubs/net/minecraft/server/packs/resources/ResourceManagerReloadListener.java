// Stand-in for Minecraft 1.21.1's ResourceManagerReloadListener (see README): run on each data load.
// Resource packs are not modelled, so the resource manager is opaque.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener {
    void onResourceManagerReload(Object resourceManager);
}
