// Stand-in for Minecraft 1.21.1's InventoryScreen (see README): the player's own inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(InventoryMenu menu) {
        super(menu);
    }
}
