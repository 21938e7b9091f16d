/*
 * Plain data class that Gson fills from one entry of the rules array, with field names matching
 * the JSON keys. getCachedGhostItems turns the optional hint recipe into item stacks for a 3x3
 * grid.
 */
package cz.ixritix.craftattempt.config;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class RecipeRule {
    public List<String> container;
    public String match_type;
    public List<String> pattern;
    public Map<String, String> keys;
    public List<String> ingredients;
    public Map<String, String> slots;
    public String message;
    public HintRecipe hint_recipe;

    public static class HintRecipe {
        public List<String> pattern;
        public Map<String, String> keys;
    }

    /**
     * Builds a new array on each call. Cell (r, c) goes to index r*3+c, so in the row " T " the T
     * lands at index 1. Rows and columns past the third are ignored. Characters with no key, such
     * as spaces, stay empty, and so do keys whose id cannot be parsed.
     */
    public ItemStack[] getCachedGhostItems() {
        ItemStack[] ghostItems = new ItemStack[9];
        for (int i = 0; i < 9; i++) {
            ghostItems[i] = ItemStack.EMPTY;
        }

        if (hint_recipe == null || hint_recipe.pattern == null || hint_recipe.keys == null) {
            return ghostItems;
        }

        for (int r = 0; r < Math.min(3, hint_recipe.pattern.size()); r++) {
            String line = hint_recipe.pattern.get(r);
            for (int c = 0; c < Math.min(3, line.length()); c++) {
                char ch = line.charAt(c);
                String keyStr = String.valueOf(ch);
                if (hint_recipe.keys.containsKey(keyStr)) {
                    String itemId = hint_recipe.keys.get(keyStr);
                    ResourceLocation res = ResourceLocation.tryParse(itemId);
                    if (res != null) {
                        ghostItems[r * 3 + c] = new ItemStack(BuiltInRegistries.ITEM.get(res));
                    }
                }
            }
        }
        return ghostItems;
    }
}
