// Stand-in for Minecraft 1.21.1's GuiGraphics (see README): draws nothing, prints one line per draw call.
package net.minecraft.client.gui;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        System.out.printf("fill %d %d %d %d #%08X%n", minX, minY, maxX, maxY, color);
    }

    /** Ends in MISSING when assets/namespace/path is not on the classpath. */
    public void blit(ResourceLocation texture, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        boolean found = GuiGraphics.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) != null;
        System.out.println("blit " + texture + " " + x + " " + y + " " + width + " " + height + (found ? "" : " MISSING"));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        System.out.printf("text %d %d #%08X %s%n", x, y, color, text);
        return x + font.width(text);
    }

    /** Breaks at spaces to stay within width, one line every lineHeight. */
    public void drawWordWrap(Font font, Component text, int x, int y, int width, int color) {
        String line = "";
        // A word wider than width stays whole on its line here; Minecraft's own wrapping also
        // breaks such a word.
        for (String word : text.getString().split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && font.width(longer) > width) {
                drawString(font, line, x, y, color);
                y += font.lineHeight;
                line = word;
            } else {
                line = longer;
            }
        }
        drawString(font, line, x, y, color);
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
        System.out.println("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " " + x + " " + y);
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        System.out.println("tooltip " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " " + mouseX + " " + mouseY);
    }
}
