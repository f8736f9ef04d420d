// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, chat and dropping items.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();

    protected class_1657(class_1299<?> type, class_1937 world, UUID uuid) { super(type, world, uuid); }

    public abstract void method_7353(class_2561 message, boolean overlay);

    public class_1661 method_31548() { return inventory; }

    /** Drops the stack into the world as an item entity at the player's feet. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 drop = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack);
        method_37908().method_8649(drop);
        return drop;
    }
}
