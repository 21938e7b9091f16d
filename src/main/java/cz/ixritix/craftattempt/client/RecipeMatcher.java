/*
 * Decides which configured rule, if any, matches the contents of an open container menu, and
 * stores it in ClientConfigCache.activeTriggeredRule. Rules are tried in list order, skipping
 * dismissed rules and rules whose container list lacks the menu's id; the first match wins. A rule
 * matches by exact item ids at given slot indices, by a shaped pattern placed anywhere in the
 * crafting grid, or by a shapeless set of ingredients. Crafting-table shaped and shapeless rules
 * also apply to the player's 2x2 inventory grid.
 */
package cz.ixritix.craftattempt.client;

import cz.ixritix.craftattempt.config.RecipeRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

public class RecipeMatcher {

    public static void evaluate(AbstractContainerMenu menu) {
        // The result is reset first, so it is null when no rule matches.
        ClientConfigCache.activeTriggeredRule = null;
        String currentContainer = getContainerId(menu);

        for (RecipeRule rule : ClientConfigCache.getRules()) {
            if (ClientConfigCache.isDismissed(rule)) continue;

            boolean isValidContainer = false;
            // A rule whose container list is null or empty never matches.
            if (rule.container != null && !rule.container.isEmpty()) {
                if (rule.container.contains(currentContainer)) {
                    isValidContainer = true;
                } else if ("minecraft:player".equals(currentContainer)) {
                    if (rule.container.contains("minecraft:crafting_table") && 
                       ("shaped".equalsIgnoreCase(rule.match_type) || "shapeless".equalsIgnoreCase(rule.match_type))) {
                        isValidContainer = true;
                    }
                }
            }

            if (!isValidContainer) continue;

            // match_type is compared case-insensitively, and a rule with any other type never
            // matches.
            if ("slots".equalsIgnoreCase(rule.match_type)) {
                if (matchesSlots(menu, rule.slots)) {
                    ClientConfigCache.activeTriggeredRule = rule;
                    return;
                }
            } else if ("shaped".equalsIgnoreCase(rule.match_type)) {
                // The menu type check comes first because the grid reads below index slots by the
                // crafting-grid layout.
                if ((menu instanceof CraftingMenu || menu instanceof InventoryMenu) && matchesShaped(menu, rule)) {
                    ClientConfigCache.activeTriggeredRule = rule;
                    return;
                }
            } else if ("shapeless".equalsIgnoreCase(rule.match_type)) {
                if ((menu instanceof CraftingMenu || menu instanceof InventoryMenu) && matchesShapeless(menu, rule)) {
                    ClientConfigCache.activeTriggeredRule = rule;
                    return;
                }
            }
        }
    }

    /**
     * The inventory and the crafting table get fixed ids. Other menus use their registry key, and
     * fall back to "minecraft:unknown" if the lookup or toString throws.
     */
    private static String getContainerId(AbstractContainerMenu menu) {
        if (menu instanceof InventoryMenu) {
            return "minecraft:player";
        }
        if (menu instanceof CraftingMenu) {
            return "minecraft:crafting_table";
        }
        try {
            return BuiltInRegistries.MENU.getKey(menu.getType()).toString();
        } catch (Exception e) {
            return "minecraft:unknown";
        }
    }

    /**
     * Every entry must hold: its key is parsed as a slot index, and the item id there
     * ("minecraft:air" when empty) must equal the value. A non-numeric key or an index past the
     * slot list fails the rule, and an empty map never matches.
     */
    private static boolean matchesSlots(AbstractContainerMenu menu, Map<String, String> slotMap) {
        if (slotMap == null || slotMap.isEmpty()) return false;

        for (Map.Entry<String, String> entry : slotMap.entrySet()) {
            try {
                int slotIndex = Integer.parseInt(entry.getKey());
                if (slotIndex >= menu.slots.size()) return false;

                ItemStack stack = menu.getSlot(slotIndex).getItem();
                String currentId = stack.isEmpty() ? "minecraft:air" : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                if (!currentId.equals(entry.getValue())) return false;

            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true; 
    }

    private static boolean matchesShaped(AbstractContainerMenu menu, RecipeRule rule) {
        if (rule.pattern == null || rule.keys == null || rule.pattern.isEmpty()) return false;

        // Grid slots start at index 1; the inventory grid is 2x2 and the crafting table's is 3x3.
        int gridWidth = (menu instanceof InventoryMenu) ? 2 : 3;
        int gridOffset = 1; 
        
        int patternHeight = rule.pattern.size();
        int patternWidth = 0;
        for (String row : rule.pattern) {
            if (row.length() > patternWidth) patternWidth = row.length();
        }

        // A pattern wider or taller than the grid can't fit.
        if (patternWidth > gridWidth || patternHeight > gridWidth) return false;

        // Tries every placement of the pattern's bounding box; e.g. a pattern 2 wide and 1 tall on
        // 3x3 tries dx 0..1 and dy 0..2, six positions.
        for (int dy = 0; dy <= gridWidth - patternHeight; dy++) {
            for (int dx = 0; dx <= gridWidth - patternWidth; dx++) {
                if (checkMatchAtOffset(menu, rule, gridWidth, gridOffset, patternWidth, patternHeight, dx, dy)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks every grid cell, not only those under the pattern. Cells outside the pattern, spaces,
     * gaps in short rows and characters absent from keys all require air, so an extra item
     * anywhere breaks the match.
     */
    private static boolean checkMatchAtOffset(AbstractContainerMenu menu, RecipeRule rule, int gridWidth, int gridOffset, int pWidth, int pHeight, int startX, int startY) {
        for (int y = 0; y < gridWidth; y++) {
            for (int x = 0; x < gridWidth; x++) {
                // Row-major index; e.g. on 3x3, x=2 and y=1 give 1 + 3 + 2 = 6.
                int slotIndex = gridOffset + (y * gridWidth) + x;
                ItemStack stack = menu.getSlot(slotIndex).getItem();
                String actualItemId = stack.isEmpty() ? "minecraft:air" : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();

                String expectedItemId;
                if (x >= startX && x < startX + pWidth && y >= startY && y < startY + pHeight) {
                    int patternY = y - startY;
                    int patternX = x - startX;
                    
                    String patternLine = rule.pattern.get(patternY);
                    char expectedChar = patternX < patternLine.length() ? patternLine.charAt(patternX) : ' ';
                    String expectedKey = String.valueOf(expectedChar);
                    
                    if (" ".equals(expectedKey)) {
                        expectedItemId = "minecraft:air";
                    } else {
                        expectedItemId = rule.keys.getOrDefault(expectedKey, "minecraft:air");
                    }
                } else {
                    expectedItemId = "minecraft:air";
                }

                if (!actualItemId.equals(expectedItemId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects the non-empty grid stacks and requires their count to equal the ingredient count.
     * It then removes one matching stack per ingredient, so a repeated ingredient needs that many
     * separate stacks. Stack sizes are ignored.
     */
    private static boolean matchesShapeless(AbstractContainerMenu menu, RecipeRule rule) {
        if (rule.ingredients == null || rule.ingredients.isEmpty()) return false;

        int gridWidth = (menu instanceof InventoryMenu) ? 2 : 3;
        int gridOffset = 1; 
        int totalGridSlots = gridWidth * gridWidth;

        List<ItemStack> gridItems = new ArrayList<>();
        for (int i = 0; i < totalGridSlots; i++) {
            int slotIndex = gridOffset + i;
            // Stops early if the menu has fewer slots than the grid.
            if (slotIndex >= menu.slots.size()) break;

            ItemStack stack = menu.getSlot(slotIndex).getItem();
            if (!stack.isEmpty()) {
                gridItems.add(stack.copy()); 
            }
        }

        if (gridItems.size() != rule.ingredients.size()) return false;

        List<ItemStack> remainingGridItems = new ArrayList<>(gridItems);

        for (String ingredientId : rule.ingredients) {
           ResourceLocation expectedRes = ResourceLocation.tryParse(ingredientId);
           // An unparseable id is skipped rather than failing, but that leaves one grid item
           // unconsumed, so the final emptiness check rejects the rule.
           if (expectedRes == null) continue;

           boolean found = false;
           for (int i = 0; i < remainingGridItems.size(); i++) {
               ItemStack stack = remainingGridItems.get(i);
               ResourceLocation actualRes = BuiltInRegistries.ITEM.getKey(stack.getItem());
               
               if (actualRes.equals(expectedRes)) {
                   remainingGridItems.remove(i);
                   found = true;
                   break;
               }
           }

           if (!found) return false;
        }

        return remainingGridItems.isEmpty();
    }
}
