// Stand-in for Minecraft's PressableWidget (class_4264): a widget that can be pressed.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }

    public abstract void method_25306();

    /** A mouse click: presses only an active widget. */
    public boolean click() {
        if (!field_22763) return false;
        method_25306();
        return true;
    }
}
