// Stand-in for Minecraft's PlayerEntityModel (class_591).
package net.minecraft;

public class class_591<T extends class_1309> {
    public class_591(class_630 root, boolean thinArms) {}
}
