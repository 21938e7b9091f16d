// Stand-in for Minecraft 1.21.1's Font (see README): 9 px lines, 6 px a character.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
