// Stand-in for Minecraft's ItemEntity (class_1542): a stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final class_1299<class_1542> TYPE = new class_1299<>(null, class_4048.method_18385(0.25f, 0.25f));
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(TYPE, world);
        this.stack = stack;
        method_5808(x, y, z, 0, 0);
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_30163("item " + stack); }
}
