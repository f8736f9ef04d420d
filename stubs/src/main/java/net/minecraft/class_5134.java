// Stand-in for Minecraft's EntityAttributes (class_5134): the two the mod sets.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = new class_6880<>(new class_1320("generic.max_health"));
    public static final class_6880<class_1320> field_23719 = new class_6880<>(new class_1320("generic.movement_speed"));

    private class_5134() {}
}
