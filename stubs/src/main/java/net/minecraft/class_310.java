// Stand-in for Minecraft's MinecraftClient (class_310): one client with a 640x360 GUI, its open screen and sound manager.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    /**
     * The GUI size is fixed here; Minecraft derives it from the window size and GUI scale.
     */
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;

    public class_437 field_1755;
    private final class_1144 soundManager = new class_1144();
    private final class_327 textRenderer = new class_327();

    public static class_310 method_1551() { return INSTANCE; }

    public class_1144 method_1483() { return soundManager; }
    public class_327 getTextRenderer() { return textRenderer; }
    public void execute(Runnable task) { task.run(); }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen == null) {
            System.out.println("[client] screen closed");
            return;
        }
        screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        System.out.println("[client] screen opened: " + screen.getTitle().plain());
    }
}
