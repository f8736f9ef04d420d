// Stand-in for Minecraft's ItemStack (class_1799): an item and a count.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public class_1792 getItem() { return item; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    /** True for air or a count of 0 or less. */
    public boolean method_7960() {
        return count <= 0 || item == class_7923.field_41178.method_10223(class_7923.AIR);
    }

    @Override
    public String toString() { return count + "x " + item; }
}
