// Stand-in for Minecraft 1.21.1's AbstractContainerScreen (see README): a 176x166 GUI centred on the screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;

    protected AbstractContainerScreen(T menu) {
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    public int getGuiLeft() {
        // Computed on each call here; Minecraft returns leftPos, which is set in init.
        return (width - imageWidth) / 2;
    }

    public int getGuiTop() {
        return (height - imageHeight) / 2;
    }

    public int getXSize() {
        return imageWidth;
    }
}
