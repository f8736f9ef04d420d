// Stand-in for Minecraft's DefaultAttributeContainer (class_5132) and its Builder (class_5133); no attribute is read, so none is kept.
package net.minecraft;

public class class_5132 {
    public static class class_5133 {
        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) { return this; }
    }
}
