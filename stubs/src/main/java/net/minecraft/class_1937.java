// Stand-in for Minecraft's World (class_1937): entities by id, spawning, lookups and sounds; field_9236 tells client from server.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    private final Map<Integer, class_1297> entities;

    protected class_1937(boolean isClient, Map<Integer, class_1297> entities) {
        this.field_9236 = isClient;
        this.entities = entities;
    }

    /** The client's view of a server world: the same entities, with field_9236 set. */
    public static class_1937 clientView(class_1937 world) { return new class_1937(true, world.entities); }

    protected static Map<Integer, class_1297> newEntityMap() { return new LinkedHashMap<>(); }

    public MinecraftServer getServer() { return null; }

    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
        return true;
    }

    public class_1297 method_8469(int id) { return entities.get(id); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (type.isInstance(e) && box.intersects(e.method_5829()) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /**
     * Only prints; volume, pitch, category and the excluded player are ignored, while a Minecraft
     * server world sends the sound to nearby players.
     */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[world] sound " + sound.getId() + " at " + pos.x() + " " + pos.y() + " " + pos.z());
    }

    public void remove(class_1297 entity) { entities.remove(entity.method_5628()); }

    public List<class_1297> getEntities() { return new ArrayList<>(entities.values()); }
}
