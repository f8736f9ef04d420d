// Stand-in for Minecraft's Screen (class_437): a titled GUI screen that keeps its widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    private final class_2561 title;
    private final List<class_339> children = new ArrayList<>();
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) { this.title = title; }

    public class_2561 getTitle() { return title; }

    /** Sets the client, size and text renderer, then builds the widgets anew. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.getTextRenderer();
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}
    public void method_25432() {}
    public void method_25393() {}
    public boolean method_25421() { return true; }

    public void method_25419() { field_22787.method_1507(null); }

    /** Blurs and darkens what lies behind the screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.record("background", "blur", 0, 0);
    }

    /** The background, then the widgets. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 child : children()) child.method_25394(context, mouseX, mouseY, delta);
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37067() { children.clear(); }

    public List<class_339> children() { return new ArrayList<>(children); }
}
