// Stand-in for Minecraft's Registries (class_7923): items (defaulted to minecraft:air), entity types and sound events.
package net.minecraft;

public final class class_7923 {
    public static final class_2960 AIR = class_2960.method_60655("minecraft", "air");
    public static final class_7922<class_1792> field_41178 = new class_7922<>(AIR);
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(null); // no type is looked up by id, so none is the default
    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    static {
        // The vanilla items the mod names.
        for (String name : new String[] {"air", "chest", "nether_star"}) {
            class_2378.method_10230(field_41178, class_2960.method_60655("minecraft", name), new class_1792());
        }
    }

    private class_7923() {}
}
