package com.example.cobblechallenge;

import host.HostConsole;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

/**
 * Runs the host console in the test JVM (each test class has its own JVM) and types lines into it.
 */
final class Host {
    static MinecraftServer server;
    private static int nextX = 0;

    private Host() {}

    /** Starts on an empty config/ folder, after writing the given files into it (name, content pairs). */
    static void start(String... files) throws Exception {
        emptyConfig(files);
        server = HostConsole.start();
    }

    /** Starts as with a Cobblemon that registers none of the items the mod names. */
    static void startWithoutCobblemonItems() throws Exception {
        emptyConfig();
        HostConsole.loadMod();
        server = HostConsole.startServer();
    }

    private static void emptyConfig(String... files) throws IOException {
        Path config = Path.of("config");
        if (Files.isDirectory(config)) for (File f : config.toFile().listFiles()) Files.delete(f.toPath());
        Files.createDirectories(config);
        for (int i = 0; i < files.length; i += 2) Files.writeString(config.resolve(files[i]), files[i + 1]);
    }

    /** Types the lines into the console and returns what it printed. */
    static String act(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) HostConsole.act(line);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            System.setOut(console);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        console.print(printed);
        return printed;
    }

    /** A new player, away from every other test's players and NPCs. */
    static class_3222 join(String name, boolean op) {
        act("join " + name + (op ? " op" : ""));
        class_3222 player = player(name);
        player.method_5808(nextX += 100, 64, 0, 0, 0);
        return player;
    }

    /** A new player who plays on the console's client, in place of the previous one. */
    static class_3222 client(String name, boolean op) {
        class_3222 current = ClientPlayNetworking.getPlayer();
        if (current != null) act("leave " + current.method_5477().getString());
        return join(name, op);
    }

    static class_3222 player(String name) { return server.method_3760().method_14566(name); }

    static List<String> chat(String name) { return player(name).getChat(); }

    static String lastChat(String name) {
        List<String> chat = chat(name);
        return chat.get(chat.size() - 1);
    }

    static class_437 screen() { return class_310.method_1551().field_1755; }

    static String config() throws IOException { return Files.readString(Path.of("config", "cobble_challenge.json")); }

    static void writeConfig(String json) throws IOException { Files.writeString(Path.of("config", "cobble_challenge.json"), json); }
}
