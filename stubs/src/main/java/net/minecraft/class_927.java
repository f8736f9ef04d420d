// Stand-in for Minecraft's MobEntityRenderer (class_927): a mob drawn with a model.
package net.minecraft;

public abstract class class_927<T extends class_1308, M> extends class_897<T> {
    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
    }
}
