// Stand-in for Minecraft 1.21.1's Screen (see README): the scaled GUI of a 1920x1080 window at GUI scale 3.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    public int width = 640;
    public int height = 360;
}
