// Stand-in for Minecraft 1.21.1's RenderSystem (see README): nothing is rendered, so blending changes nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
