// Stand-in for Minecraft's DefaultedRegistry (class_7922): a lookup that misses gives the default entry.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_2960 defaultId) { this.defaultId = defaultId; }

    @Override
    public T method_10223(class_2960 id) {
        T entry = entries.get(id);
        return entry != null ? entry : entries.get(defaultId);
    }
}
