/*
 * Tests which rule the popup shows, how it is drawn and how it reacts to clicks, reaching the mod
 * only through the client's screen, frame and mouse press. Each test installs rules with the dark
 * style, opens a container with stacks placed as Host places them, and reads
 * ClientConfigCache.activeTriggeredRule after one rendered frame. Tests share the one client and
 * its cache, so each installs its rules first; the game is loaded once before all of them.
 */
package cz.ixritix.craftattempt.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.ixritix.craftattempt.Game;
import cz.ixritix.craftattempt.config.RecipeRule;

import host.Host;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Matching and the popup, through the screens and the events that the loaded mod listens to. */
class PopupTest {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    /** A crafting table rule for a stick over an iron ingot; the JSON object is left open. */
    private static final String SHAPED = "{\"container\": [\"minecraft:crafting_table\"], \"match_type\": \"shaped\", \"message\": \"Iron swords are disabled here.\","
            + " \"pattern\": [\"S\", \"I\"], \"keys\": {\"S\": \"minecraft:stick\", \"I\": \"minecraft:iron_ingot\"}";

    @BeforeAll
    static void loadTheMod() throws Exception {
        Game.server();
    }

    /**
     * Installs the parsed rules with the dark style and returns the same objects, so tests can
     * compare by identity with assertSame.
     */
    private static List<RecipeRule> rules(String json) {
        List<RecipeRule> rules = new Gson().fromJson(json, new TypeToken<List<RecipeRule>>() {}.getType());
        ClientConfigCache.updateRules(rules);
        ClientConfigCache.setStyle("dark");
        return rules;
    }

    /** Opens the screen with "slot=item" stacks in it, placed as the example host places them. */
    private static <S extends AbstractContainerScreen<?>> S open(S screen, String... stacks) {
        // Place sets only the named slots, so reopening a screen adds to the stacks already there.
        Host.place(screen.getMenu(), stacks);
        CLIENT.setScreen(screen);
        return screen;
    }

    private static AbstractContainerScreen<CraftingMenu> craftingTable(String... stacks) {
        return open(new AbstractContainerScreen<>(new CraftingMenu()) {}, stacks);
    }

    private static RecipeRule shown() {
        // The frame's print lines are dropped; only the rule it left active counts.
        Game.capture(() -> CLIENT.render(0, 0));
        return ClientConfigCache.activeTriggeredRule;
    }

    @Test
    void shapedRuleMatchesAtAnyPlacementAndInTheInventoryGridButNotWithAnExtraItem() {
        List<RecipeRule> rules = rules("[" + SHAPED + "}]");

        // With the grid in slots 1 to 9, three to a row, slots 6 and 9 put the stick right above
        // the ingot in the last column.
        AbstractContainerScreen<CraftingMenu> table = craftingTable("6=minecraft:stick", "9=minecraft:iron_ingot");
        assertSame(rules.get(0), shown());
        open(table, "1=minecraft:stick");
        assertNull(shown());

        open(new InventoryScreen(new InventoryMenu()), "1=minecraft:stick", "3=minecraft:iron_ingot");
        assertSame(rules.get(0), shown());
    }

    @Test
    void shapelessRuleCountsStacks() {
        List<RecipeRule> rules = rules("[{\"container\": [\"minecraft:crafting_table\"], \"match_type\": \"shapeless\", \"message\": \"No.\","
                + " \"ingredients\": [\"minecraft:stick\", \"minecraft:stick\"]}]");

        // A single stick is one short of the two stick ingredients; slot 9 then adds the second,
        // and coal in slot 1 breaks the match again.
        AbstractContainerScreen<CraftingMenu> table = craftingTable("5=minecraft:stick");
        assertNull(shown());
        open(table, "9=minecraft:stick");
        assertSame(rules.get(0), shown());
        open(table, "1=minecraft:coal");
        assertNull(shown());
    }

    @Test
    void slotsRuleMatchesInAFurnaceAndAnIndexPastTheLastSlotNever() {
        List<RecipeRule> rules = rules("[{\"container\": [\"minecraft:furnace\"], \"match_type\": \"slots\", \"message\": \"No.\", \"slots\": {\"39\": \"minecraft:air\"}},"
                + " {\"container\": [\"minecraft:furnace\"], \"match_type\": \"slots\", \"message\": \"No.\", \"slots\": {\"0\": \"minecraft:iron_ingot\"}}]");

        open(new AbstractContainerScreen<>(new AbstractFurnaceMenu(MenuType.FURNACE) {}) {}, "0=minecraft:iron_ingot");

        // Rule 0 wants air in slot 39, past the furnace menu's last slot; reading that as empty
        // would let rule 0 win.
        assertSame(rules.get(1), shown());
    }

    @Test
    void dismissedRuleIsSkippedSoTheNextOneWins() {
        String rule = SHAPED + "}";
        List<RecipeRule> rules = rules("[" + rule + ", " + rule + "]");
        craftingTable("1=minecraft:stick", "4=minecraft:iron_ingot");

        // The two rules are equal in content but separate objects; dismissing the first leaves the
        // second to win.
        ClientConfigCache.dismissRule(rules.get(0));

        assertSame(rules.get(1), shown());
    }

    @Test
    void popupFrameDrawsMessageButtonsHintAndTooltipInEveryStyle() {
        RecipeRule rule = rules("[" + SHAPED + ", \"hint_recipe\": {\"pattern\": [\"I\", \"S\"],"
                + " \"keys\": {\"S\": \"minecraft:stick\", \"I\": \"minecraft:iron_ingot\"}}}]").get(0);
        craftingTable("2=minecraft:stick", "5=minecraft:iron_ingot");

        String dark = Game.capture(() -> CLIENT.render(370, 45));
        assertTrue(dark.contains("fill 233 17 407 95 #90101010"), dark);
        // The message wraps after 'are': at 6 px a character, 'Iron swords are' is 90 px and
        // adding ' disabled' makes 144; the next line is 9 px lower.
        assertTrue(dark.contains("text 243 27 #FFFFFFFF Iron swords are\ntext 243 36 #FFFFFFFF disabled here."), dark);
        assertTrue(dark.contains("text 385 23 #FFFF5555 [X]"), dark);
        assertTrue(dark.contains("Don't show again"), dark);
        assertTrue(dark.contains("item minecraft:iron_ingot 366 42\n"), dark);
        assertTrue(dark.contains("item minecraft:stick 366 60\n"), dark);
        // The mouse at 370, 45 lies inside the 16 px ingot drawn at 366, 42, and its tooltip must
        // be the last line drawn.
        assertTrue(dark.endsWith("tooltip minecraft:iron_ingot 370 45\n"), dark);

        rule.hint_recipe.pattern = List.of("S>I");
        ClientConfigCache.setStyle("light");
        String light = Game.capture(() -> CLIENT.render(0, 0));
        assertTrue(light.contains("blit craftattempt:textures/gui/slot.png 345 50 18 18\n"), light);
        assertTrue(light.contains("blit craftattempt:textures/gui/right.png 364 51 16 16\n"), light);

        rule.hint_recipe.pattern = List.of("S-I");
        ClientConfigCache.setStyle("toast");
        String toast = Game.capture(() -> CLIENT.render(0, 0));
        assertTrue(toast.startsWith("blit craftattempt:textures/gui/toast.png 228 16 184 80\n"), toast);
        assertTrue(toast.contains("blit craftattempt:textures/gui/down.png 366 49 16 16\n"), toast);
        // No texture either style draws may be absent from the classpath assets, where GuiGraphics
        // would mark it MISSING.
        assertFalse((light + toast).contains("MISSING"));
    }

    @Test
    void clicksCloseOrDismissThePopupAndOtherClicksReachTheScreen() {
        List<RecipeRule> rules = rules("[" + SHAPED + "}]");
        AbstractContainerScreen<CraftingMenu> table = craftingTable("1=minecraft:stick", "4=minecraft:iron_ingot");
        shown();

        // The press at 390, 25, near the [X] drawn at 385, 23, is cancelled and closes the popup.
        assertFalse(CLIENT.mouseClicked(390, 25));
        assertNull(shown());
        // Closing lasts only while the match holds: coal breaks it, and clearing slot 9 to air
        // brings the same rule back.
        open(table, "9=minecraft:coal");
        assertNull(shown());
        open(table, "9=minecraft:air");

        assertSame(rules.get(0), shown());
        // This press inside the frame is cancelled and takes the popup down; afterwards the same
        // press reaches the screen.
        assertFalse(CLIENT.mouseClicked(250, 80));
        assertNull(shown());
        assertTrue(CLIENT.mouseClicked(250, 80));

        // Installing the rules again must clear that, so the rule shows once more.
        ClientConfigCache.updateRules(rules);
        assertSame(rules.get(0), shown());
        assertTrue(CLIENT.mouseClicked(10, 10));
    }

    @Test
    void ghostItemsLayTheHintOutRowByRow() {
        RecipeRule rule = rules("[{\"hint_recipe\": {\"pattern\": [\" T \", \"S\"], \"keys\": {\"S\": \"minecraft:stick\", \"T\": \"minecraft:iron_ingot\"}}}]").get(0);

        ItemStack[] ghost = rule.getCachedGhostItems();

        // Rows fill the 3-wide grid in order: ' T ' puts T at index 1 and row 'S' starts at 3;
        // spaces and unfilled cells are air.
        for (int i = 0; i < 9; i++) {
            String expected = i == 1 ? "minecraft:iron_ingot" : i == 3 ? "minecraft:stick" : "minecraft:air";
            assertEquals(expected, BuiltInRegistries.ITEM.getKey(ghost[i].getItem()).toString(), "slot " + i);
        }
    }
}
