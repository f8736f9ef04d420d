// Stand-in for Minecraft's Entity (class_1297): id, UUID, world, position, custom name, data tracker and removal.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid;
    private final class_1299<?> type;
    private final class_1937 world;
    private double x, y, z;
    private float yaw;
    private class_2561 customName;
    private boolean removed;
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 world) {
        this(type, world, UUID.randomUUID());
    }

    protected class_1297(class_1299<?> type, class_1937 world, UUID uuid) {
        this.type = type;
        this.world = world;
        this.uuid = uuid;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) {}

    public class_1299<?> getType() { return type; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world.getServer(); }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }

    /**
     * The pitch argument is dropped, while Minecraft's entity stores it.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * The box is rebuilt from the type's dimensions on each call; Minecraft keeps a stored box
     * that it moves with the entity.
     */
    public class_238 method_5829() {
        float w = type == null ? 0 : type.getDimensions().width() / 2;
        float h = type == null ? 0 : type.getDimensions().height();
        return new class_238(x - w, y, z - w, x + w, y + h, z + w);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void method_5665(class_2561 name) { this.customName = name; }
    public class_2561 method_5797() { return customName; }
    public boolean method_16914() { return customName != null; }
    /**
     * Does nothing here; in Minecraft this sets whether the custom name is shown.
     */
    public void method_5880(boolean visible) {}

    public class_2561 method_5477() {
        if (customName != null) return customName;
        class_2960 typeId = class_7923.field_41177.getId(type);
        return class_2561.method_30163(typeId != null ? typeId.toString() : getClass().getSimpleName());
    }

    public void method_31472() {
        removed = true;
        world.remove(this);
    }

    public boolean isRemoved() { return removed; }

    public void method_5652(class_2487 nbt) {}
    public void method_5749(class_2487 nbt) {}
    public boolean method_5655() { return false; }

    /** A player's right-click on this entity once no callback took it. */
    public class_1269 interact(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
}
