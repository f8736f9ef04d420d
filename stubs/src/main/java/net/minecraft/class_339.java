// Stand-in for Minecraft's ClickableWidget (class_339): position, size, label, tooltip and the active flag.
package net.minecraft;

public abstract class class_339 {
    private final int x, y, width, height;
    private class_2561 message;
    protected class_7919 tooltip;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return width; }
    public int method_25364() { return height; }
    public class_2561 method_25369() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }

    public boolean contains(int px, int py) { return px >= x && px < x + width && py >= y && py < y + height; }

    /**
     * Records the label, active state and tooltip instead of drawing; the tooltip is recorded
     * whether or not the mouse hovers, unlike Minecraft.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        String what = "\"" + message.plain() + "\"" + (field_22763 ? "" : " (inactive)")
                + (tooltip != null ? " tooltip \"" + tooltip.text().plain() + "\"" : "");
        context.record("button", what, x, y);
    }
}
