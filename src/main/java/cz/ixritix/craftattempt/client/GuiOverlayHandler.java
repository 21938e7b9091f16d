/*
 * Draws a hint popup above any open container screen after the screen renders, and handles clicks
 * on that popup. Each frame it asks RecipeMatcher to put the first matching rule into
 * ClientConfigCache.activeTriggeredRule. It suppresses a rule the player closed with [X]. It then
 * draws the frame in the configured style, the rule's message, a "Don't show again" button and an
 * optional hint recipe with item tooltips. The click handler recomputes the same popup rectangle,
 * so the two handlers' geometry must stay in step.
 */
package cz.ixritix.craftattempt.client;

import com.mojang.blaze3d.systems.RenderSystem;

import cz.ixritix.craftattempt.CraftAttempt;
import cz.ixritix.craftattempt.config.RecipeRule;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = CraftAttempt.MODID, value = Dist.CLIENT)
public class GuiOverlayHandler {

    /**
     * Popup size in GUI pixels; both handlers derive the popup position and every button hit box
     * from these.
     */
    private static final int POPUP_W = 174;
    private static final int POPUP_H = 78;

    /** The rule closed with [X]; it stays hidden until a frame no longer matches it. */
    private static RecipeRule closedRule = null;

    private static final ResourceLocation TOAST_TEX = ResourceLocation.fromNamespaceAndPath(CraftAttempt.MODID, "textures/gui/toast.png");

    /**
     * Maps a pattern character through the hint recipe's key map to an item id and returns a
     * one-item stack. A missing map, an unknown key or an id that throws while parsing yields
     * EMPTY, so callers simply draw nothing for that cell.
     */
    private static ItemStack getHintItem(RecipeRule rule, char key) {
        if (rule.hint_recipe == null || rule.hint_recipe.keys == null) return ItemStack.EMPTY;
        String itemId = rule.hint_recipe.keys.get(String.valueOf(key));
        if (itemId == null) return ItemStack.EMPTY;
        try {
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemId));
            return item == null ? ItemStack.EMPTY : new ItemStack(item);
        } catch (Exception e) {
            return ItemStack.EMPTY;
        }
    }

    private static final ResourceLocation SLOT_TEXTURE = ResourceLocation.fromNamespaceAndPath(CraftAttempt.MODID, "textures/gui/slot.png");
    /**
     * Draws an 18x18 slot cell: the light style blits the slot texture, and every other style
     * fills the 16x16 interior, inset one pixel, with translucent grey.
     */
    private static void drawSlotBackground(GuiGraphics graphics, String style, int slotX, int slotY) {
        if ("light".equals(style)) {
            graphics.blit(SLOT_TEXTURE, slotX, slotY, 0, 0, 18, 18, 18, 18);
        } else {
            graphics.fill(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0x50999999);
        }
    }

    @SubscribeEvent
    public static void onRenderScreen(ScreenEvent.Render.Post event) {
        // Only container screens have the menu and GUI bounds the popup needs.
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;

        // Matching runs every frame. If it picks the rule the player closed, that rule stays
        // hidden; any other result, including none, resets closedRule, so the closed rule can
        // reappear once the grid matches it again later.
        RecipeMatcher.evaluate(screen.getMenu());
        if (ClientConfigCache.activeTriggeredRule == closedRule) ClientConfigCache.activeTriggeredRule = null;
        else closedRule = null;
        RecipeRule rule = ClientConfigCache.activeTriggeredRule;
        if (rule == null) return;

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = Minecraft.getInstance().font;

        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();
        int guiWidth = screen.getXSize();

        // Centres the popup over the container GUI and places it 2 pixels above the GUI's top
        // edge; e.g. guiLeft 100 and width 176 give x = 100 + (176 - 174) / 2 = 101.
        int x = guiLeft + (guiWidth - POPUP_W) / 2;
        int y = guiTop - POPUP_H - 2;

        String style = ClientConfigCache.style;
        int textColor = 0xFFFFFFFF; 

        // Light draws a grey panel with a white top/left and dark bottom/right bevel. Toast blits
        // a 184x80 texture shifted 5 left and 1 up to frame the 174x78 area. Any other style value
        // gets a translucent dark panel with a one-pixel light border.
        if ("light".equals(style)) {
            graphics.fill(x, y, x + POPUP_W, y + POPUP_H, 0xFFC6C6C6); 
            graphics.fill(x, y, x + POPUP_W, y + 2, 0xFFFFFFFF); 
            graphics.fill(x, y, x + 2, y + POPUP_H, 0xFFFFFFFF); 
            graphics.fill(x + POPUP_W - 2, y + 2, x + POPUP_W, y + POPUP_H, 0xFF555555); 
            graphics.fill(x + 2, y + POPUP_H - 2, x + POPUP_W, y + POPUP_H, 0xFF555555); 
            textColor = 0xFF404040; 
        } else if ("toast".equals(style)) {
            graphics.blit(TOAST_TEX, x - 5, y - 1, 0, 0, 184, 80, 184, 80);
            textColor = 0xFF000000; 
        } else {
            graphics.fill(x, y, x + POPUP_W, y + POPUP_H, 0x90101010); 
            graphics.fill(x + 1, y, x + POPUP_W - 1, y + 1, 0xAFFFFFFF); 
            graphics.fill(x + 1, y + POPUP_H - 1, x + POPUP_W - 1, y + POPUP_H, 0xAFFFFFFF); 
            graphics.fill(x, y, x + 1, y + POPUP_H, 0xAFFFFFFF); 
            graphics.fill(x + POPUP_W - 1, y, x + POPUP_W, y + POPUP_H, 0xAFFFFFFF); 
        }

        // The [X] click box in onMouseClick spans x+149..x+169 horizontally and y+4..y+18
        // vertically around this label.
        graphics.drawString(font, "[X]", x + POPUP_W - 22, y + 6, 0xFFFF5555);
        // Wrapping at 99 pixels (174 - 75) keeps the message clear of the hint grid on the right.
        graphics.drawWordWrap(font, Component.literal(rule.message), x + 10, y + 10, POPUP_W - 75, textColor);

        // This backdrop rectangle, x+10..x+100 by y+58..y+72, is the same area the dismiss click
        // test uses.
        if (!"light".equals(style)) {
            graphics.fill(x + 10, y + POPUP_H - 20, x + 100, y + POPUP_H - 6, 0x33333333); 
        }
        graphics.drawString(font, "Don't show again", x + 14, y + POPUP_H - 17, "light".equals(style) ? 0xFF666666 : 0xFFAAAAAA);

        // A hint is drawn only when the hint recipe has a non-empty pattern.
        boolean hasHint = rule.hint_recipe != null && rule.hint_recipe.pattern != null && !rule.hint_recipe.pattern.isEmpty();
        if (hasHint) {
            boolean isInventory = screen instanceof InventoryScreen;
            int gridX = x + POPUP_W - 60;
            int gridY = y + 15;
            List<String> pattern = rule.hint_recipe.pattern;
            String firstRow = pattern.get(0);
            int hx = event.getMouseX();
            int hy = event.getMouseY();
            
            ItemStack tooltipToRender = ItemStack.EMPTY;
            
            // A single three-character row with '>' in the middle is drawn as input, right arrow,
            // output; e.g. "a>b" puts slots at gridX-2 and gridX+34 on the row gridY+18.
            if (pattern.size() == 1 && firstRow.length() == 3 && firstRow.charAt(1) == '>') {
                int inX = gridX - 2;
                int outX = gridX + 34;
                int slotY = gridY + 18;
                
                drawSlotBackground(graphics, style, inX, slotY);
                drawSlotBackground(graphics, style, outX, slotY);
                
                ItemStack input = getHintItem(rule, firstRow.charAt(0));
                ItemStack output = getHintItem(rule, firstRow.charAt(2));
                
                if (!input.isEmpty()) { 
                    graphics.renderFakeItem(input, inX + 1, slotY + 1); 
                    // Hit tests use the 18-pixel cell. A later cell overwrites an earlier one, so
                    // at most one tooltip is shown.
                    if (hx >= inX && hx < inX + 18 && hy >= slotY && hy < slotY + 18) tooltipToRender = input;
                }
                if (!output.isEmpty()) { 
                    graphics.renderFakeItem(output, outX + 1, slotY + 1); 
                    if (hx >= outX && hx < outX + 18 && hy >= slotY && hy < slotY + 18) tooltipToRender = output;
                }

                // Blending is enabled for the arrow in every style except light, and disabled
                // again afterwards in all cases.
                if (!"light".equals(style)) RenderSystem.enableBlend();
                var rightArrow = ResourceLocation.parse("craftattempt:textures/gui/right.png");
                graphics.blit(rightArrow, inX + 19, slotY + 1, 0, 0, 16, 16, 16, 16);
                RenderSystem.disableBlend();

            } else if (pattern.size() == 1 && firstRow.length() == 3 && firstRow.charAt(1) == '-') {
                // With '-' in the middle, the same two slots stack vertically at gridY-2 and
                // gridY+34, with a down arrow between them.
                int slotX = gridX + 18; 
                int inY = gridY - 2;
                int outY = gridY + 34;
                
                drawSlotBackground(graphics, style, slotX, inY);
                drawSlotBackground(graphics, style, slotX, outY);
                
                ItemStack input = getHintItem(rule, firstRow.charAt(0));
                ItemStack output = getHintItem(rule, firstRow.charAt(2));
                
                if (!input.isEmpty()) { 
                    graphics.renderFakeItem(input, slotX + 1, inY + 1); 
                    if (hx >= slotX && hx < slotX + 18 && hy >= inY && hy < inY + 18) tooltipToRender = input;
                }
                if (!output.isEmpty()) { 
                    graphics.renderFakeItem(output, slotX + 1, outY + 1); 
                    if (hx >= slotX && hx < slotX + 18 && hy >= outY && hy < outY + 18) tooltipToRender = output;
                }

                if (!"light".equals(style)) RenderSystem.enableBlend();
                var downArrow = ResourceLocation.parse("craftattempt:textures/gui/down.png");
                graphics.blit(downArrow, slotX + 1, inY + 19, 0, 0, 16, 16, 16, 16);
                RenderSystem.disableBlend();

            } else {
                // Any other pattern is laid out as a grid; on the inventory screen it is shifted 9
                // pixels right and down.
                int offset = isInventory ? 9 : 0;
                
                int pHeight = pattern.size();
                int pWidth = 0;
                for (String rowStr : pattern) {
                    if (rowStr.length() > pWidth) pWidth = rowStr.length();
                }
                
                // Centres the pattern in a 3x3 area of 18-pixel cells, where each missing column
                // or row adds 9 pixels; e.g. a pattern 2 wide and 1 tall starts 9 px right and 18
                // px down.
                int startPixelX = (3 - pWidth) * 9;
                int startPixelY = (3 - pHeight) * 9;

                for (int row = 0; row < pattern.size(); row++) {
                    String rowString = pattern.get(row);
                    for (int col = 0; col < rowString.length(); col++) {
                        char key = rowString.charAt(col);
                        // Spaces leave a gap with no slot background.
                        if (key == ' ') continue; 

                        int slotX = gridX + offset + startPixelX + (col * 18);
                        int slotY = gridY + offset + startPixelY + (row * 18);

                        drawSlotBackground(graphics, style, slotX, slotY);

                        ItemStack stack = getHintItem(rule, key);
                        if (!stack.isEmpty()) { 
                            graphics.renderFakeItem(stack, slotX + 1, slotY + 1);
                            if (hx >= slotX && hx < slotX + 18 && hy >= slotY && hy < slotY + 18) tooltipToRender = stack;
                        }
                    }
                }
            }

            // The tooltip is drawn last so it lies over the popup and its items.
            if (!tooltipToRender.isEmpty()) {
                graphics.renderTooltip(font, tooltipToRender, hx, hy);
            }
        }
    }

    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        RecipeRule rule = ClientConfigCache.activeTriggeredRule;
        // Only acts while a rule is active on a container screen; the popup position is computed
        // exactly as in onRenderScreen.
        if (rule == null || !(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;

        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();
        int guiWidth = screen.getXSize();
        int x = guiLeft + (guiWidth - POPUP_W) / 2;
        int y = guiTop - POPUP_H - 2;

        double mx = event.getMouseX();
        double my = event.getMouseY();

        // The [X] clears the active rule and records it in closedRule, so it stays hidden until
        // matching moves off it. Cancelling stops the click from reaching the container below.
        if (mx >= x + POPUP_W - 25 && mx <= x + POPUP_W - 5 && my >= y + 4 && my <= y + 18) {
            ClientConfigCache.activeTriggeredRule = null;
            closedRule = rule;
            event.setCanceled(true);
            return;
        }

        // Dismissing adds the rule to the set RecipeMatcher skips, until new rules arrive. The
        // popup stays up until the next frame's evaluation moves on.
        if (mx >= x + 10 && mx <= x + 100 && my >= y + POPUP_H - 20 && my <= y + POPUP_H - 6) {
            ClientConfigCache.dismissRule(rule);
            event.setCanceled(true);
        }
    }
}
