// Stand-in for Minecraft's DrawContext (class_332): records each text, tooltip, item, texture and entity drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Drawn(String kind, String what, int x, int y) {
        @Override
        public String toString() { return kind + " " + what + " @" + x + "," + y; }
    }

    private final List<Drawn> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public void record(String kind, String what, int x, int y) {
        drawn.add(new Drawn(kind, what, matrices.applyX(x), matrices.applyY(y)));
    }

    public List<Drawn> drawn() { return drawn; }

    public class_4587 method_51448() { return matrices; }

    /**
     * Fills and borders neither draw nor record anything here, unlike Minecraft, which paints
     * them.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_49601(int x, int y, int width, int height, int color) {}

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        record("text", "\"" + text.plain() + "\"", x, y);
        return x + renderer.method_27525(text);
    }

    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        record("tooltip", "\"" + text.plain() + "\"", x, y);
    }

    public void method_51427(class_1799 stack, int x, int y) { record("item", stack.toString(), x, y); }

    /** A texture whose file assets/NS/PATH is not on the classpath is recorded as MISSING. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        record("texture", texture + (textureExists(texture) ? "" : " MISSING"), x, y);
    }

    public static boolean textureExists(class_2960 texture) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        return Thread.currentThread().getContextClassLoader().getResource(path) != null;
    }
}
