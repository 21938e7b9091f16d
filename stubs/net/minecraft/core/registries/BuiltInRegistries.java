// Stand-in for Minecraft 1.21.1's BuiltInRegistries (see README): air and a short list of vanilla items,
// and the menu types of the containers the mod knows.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Items.AIR);
    public static final Registry<MenuType<?>> MENU = new Registry<>(null);

    static {
        ITEM.register("air", Items.AIR);
        for (String name : new String[] {"stick", "iron_ingot", "gold_ingot", "diamond", "coal", "raw_iron", "oak_planks",
                "cobblestone", "iron_sword", "torch", "crafting_table", "furnace"}) {
            ITEM.register(name, new Item());
        }
        MENU.register("crafting", MenuType.CRAFTING);
        MENU.register("furnace", MenuType.FURNACE);
        MENU.register("blast_furnace", MenuType.BLAST_FURNACE);
        MENU.register("smoker", MenuType.SMOKER);
    }
}
