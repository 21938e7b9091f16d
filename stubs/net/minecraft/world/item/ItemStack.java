// Stand-in for Minecraft 1.21.1's ItemStack (see README): one item; a stack of air is empty.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public Item getItem() {
        return item;
    }

    public ItemStack copy() {
        return new ItemStack(item);
    }
}
