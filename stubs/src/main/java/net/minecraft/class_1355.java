// Stand-in for Minecraft's GoalSelector (class_1355): takes goals; no AI runs, so it keeps none.
package net.minecraft;

public class class_1355 {
    public void method_6277(int priority, class_1352 goal) {}
}
