/*
 * Keeps each player's point balance in a UUID-keyed map that is persisted to
 * cobble_challenge_points.json. Every change rewrites the whole file at once. load must run before
 * any change, because save writes only what is in memory: an earlier write would replace the
 * stored balances.
 */
package com.example.cobblechallenge.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

public class PointManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File STORAGE_FILE = FabricLoader.getInstance().getConfigDir().resolve("cobble_challenge_points.json").toFile();

    private static Map<UUID, Integer> playerPoints = new HashMap<>();

    public static void load() {
        // With no file yet, the empty map is kept, and the first change creates the file.
        if (!STORAGE_FILE.exists()) return;
        try (FileReader reader = new FileReader(STORAGE_FILE)) {
            Type type = new TypeToken<Map<UUID, Integer>>(){}.getType();
            Map<UUID, Integer> loaded = GSON.fromJson(reader, type);
            // A file holding nothing makes Gson return null; the current map is kept instead.
            if (loaded != null) {
                playerPoints = loaded;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(STORAGE_FILE)) {
            GSON.toJson(playerPoints, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int getPoints(UUID player) {
        // A player who has never been stored reads as 0, with no entry added.
        return playerPoints.getOrDefault(player, 0);
    }

    public static void addPoints(UUID player, int points) {
        playerPoints.put(player, getPoints(player) + points);
        save();
    }

    public static void setPoints(UUID player, int points) {
        playerPoints.put(player, points);
        save();
    }

    public static boolean removePoints(UUID player, int points) {
        int current = getPoints(player);
        // Spends only when the whole amount is covered. For example, a balance of 40 against a
        // cost of 50 returns false and changes nothing, while a balance of 50 drops to 0.
        if (current >= points) {
            playerPoints.put(player, current - points);
            save();
            return true;
        }
        return false;
    }
}
