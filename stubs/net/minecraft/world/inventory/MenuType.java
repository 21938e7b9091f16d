// Stand-in for Minecraft 1.21.1's MenuType (see README): the registered menu types of the containers.
package net.minecraft.world.inventory;

public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<CraftingMenu> CRAFTING = new MenuType<>();
    public static final MenuType<AbstractFurnaceMenu> FURNACE = new MenuType<>();
    public static final MenuType<AbstractFurnaceMenu> BLAST_FURNACE = new MenuType<>();
    public static final MenuType<AbstractFurnaceMenu> SMOKER = new MenuType<>();
}
