// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a named player with a permission level and a chat.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private static final class_1299<class_3222> TYPE = new class_1299<>(null, class_4048.method_18385(0.6f, 1.8f));
    private final String name;
    private final int permissionLevel;
    private final List<String> chat = new ArrayList<>();

    /** Offline-mode UUID from the name, so a player keeps the same UUID across runs. */
    public class_3222(MinecraftServer server, String name, int permissionLevel) {
        super(TYPE, server.getOverworld(), UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public int getPermissionLevel() { return permissionLevel; }
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    @Override
    public class_2561 method_5477() { return class_2561.method_30163(name); }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
        System.out.println("[to " + name + "] " + message.plain());
    }

    /** Every chat line this player received, as getString() gives it. */
    public List<String> getChat() { return chat; }
}
