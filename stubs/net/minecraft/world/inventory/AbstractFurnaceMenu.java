// Stand-in for Minecraft 1.21.1's AbstractFurnaceMenu (see README): 0 ingredient, 1 fuel, 2 result,
// 3-38 the player's slots; furnace, blast furnace and smoker differ by type.
package net.minecraft.world.inventory;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    protected AbstractFurnaceMenu(MenuType<?> menuType) {
        super(menuType, 39);
    }
}
