// Stand-in for Minecraft 1.21.1's Slot (see README): one slot of a menu and the stack in it.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private ItemStack item = ItemStack.EMPTY;

    public ItemStack getItem() {
        return item;
    }

    public void set(ItemStack stack) {
        item = stack;
    }
}
