// Stand-in for Minecraft 1.21.1's client (see README): its font, the open screen, a frame and a mouse press.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    /** One frame of the open screen; the screen itself draws nothing here. */
    public void render(int mouseX, int mouseY) {
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, new GuiGraphics(), mouseX, mouseY));
    }

    /** A left press; true when no handler cancelled it, so that it reached the screen. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        return !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, mouseX, mouseY)).isCanceled();
    }
}
