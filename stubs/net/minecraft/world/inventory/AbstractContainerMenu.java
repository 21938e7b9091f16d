// Stand-in for Minecraft 1.21.1's AbstractContainerMenu (see README): a menu's slots and its type.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final MenuType<?> menuType;

    /**
     * Unlike Minecraft, whose int is the container id, this takes a slot count.
     */
    protected AbstractContainerMenu(MenuType<?> menuType, int slotCount) {
        this.menuType = menuType;
        for (int i = 0; i < slotCount; i++) {
            slots.add(new Slot());
        }
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }
}
