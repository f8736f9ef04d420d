// Stand-in for Fabric API's FabricDefaultAttributeRegistry: default attributes of each living entity type.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132.class_5133> ATTRIBUTES = new HashMap<>();

    private FabricDefaultAttributeRegistry() {}

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        // Unlike Fabric API, which replaces a repeated registration and logs it, this stub throws.
        if (ATTRIBUTES.putIfAbsent(type, builder) != null) throw new IllegalStateException("Attributes registered twice for " + type);
    }
}
