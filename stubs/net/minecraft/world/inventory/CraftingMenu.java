// Stand-in for Minecraft 1.21.1's CraftingMenu (see README): 0 result, 1-9 the 3x3 grid row by row,
// 10-45 the player's inventory and hotbar.
package net.minecraft.world.inventory;

public class CraftingMenu extends AbstractContainerMenu {
    public CraftingMenu() {
        super(MenuType.CRAFTING, 46);
    }
}
