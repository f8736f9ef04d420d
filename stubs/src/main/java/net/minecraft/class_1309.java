// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;

import java.util.UUID;

/**
 * Concrete here, unlike Minecraft's abstract LivingEntity.
 */
public class class_1309 extends class_1297 {
    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }
    protected class_1309(class_1299<?> type, class_1937 world, UUID uuid) { super(type, world, uuid); }
}
