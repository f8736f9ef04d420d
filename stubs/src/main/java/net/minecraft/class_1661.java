// Stand-in for Minecraft's PlayerInventory (class_1661): 36 slots; stacks of one item merge up to 64.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    private static final int MAX_STACK = 64;
    private final class_1799[] slots = new class_1799[36];

    /** Takes as much of the stack as fits (the stack keeps the rest); false when it can't take all. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (class_1799 slot : slots) {
            if (slot != null && slot.getItem() == stack.getItem()) move(stack, slot);
        }
        for (int i = 0; i < slots.length && stack.getCount() > 0; i++) {
            if (slots[i] == null) {
                slots[i] = new class_1799(stack.getItem(), 0);
                move(stack, slots[i]);
            }
        }
        return stack.getCount() == 0;
    }

    private static void move(class_1799 from, class_1799 to) {
        int moved = Math.min(from.getCount(), MAX_STACK - to.getCount());
        to.setCount(to.getCount() + moved);
        from.setCount(from.getCount() - moved);
    }

    public List<class_1799> stacks() {
        List<class_1799> list = new ArrayList<>();
        for (class_1799 slot : slots) if (slot != null) list.add(slot);
        return list;
    }
}
