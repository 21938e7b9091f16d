// Stand-in for Minecraft 1.21.1's InventoryMenu (see README): 0 result, 1-4 the 2x2 grid, 5-8 armour,
// 9-44 inventory and hotbar, 45 offhand. It has no menu type.
package net.minecraft.world.inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu() {
        super(null, 46);
    }
}
