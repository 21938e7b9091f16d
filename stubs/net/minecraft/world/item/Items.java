// Stand-in for Minecraft 1.21.1's Items (see README): air, the default item.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item();
}
