// Stand-in for Minecraft's TextRenderer (class_327): 6 px a visible character.
package net.minecraft;

public class class_327 {
    public int method_27525(class_5348 text) { return 6 * text.plain().length(); }
}
