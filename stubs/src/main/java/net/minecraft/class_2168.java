// Stand-in for Minecraft's ServerCommandSource (class_2168): a player or the server console (level 4, "Server").
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    /** player is null for the server console. */
    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() { return server; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public String method_9214() { return player != null ? player.method_5477().getString() : "Server"; }

    public boolean method_9259(int level) {
        return (player != null ? player.getPermissionLevel() : 4) >= level;
    }

    /**
     * broadcastToOps is ignored; in Minecraft, true also passes the feedback on to other
     * operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { send(feedback.get()); }

    public void method_9213(class_2561 error) { send(error); }

    private void send(class_2561 text) {
        if (player != null) player.method_7353(text, false);
        else System.out.println("[console] " + text.plain());
    }
}
