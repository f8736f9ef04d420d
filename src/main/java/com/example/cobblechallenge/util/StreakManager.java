/*
 * Tracks each player's current win streak in a UUID-keyed map, saved to
 * cobble_challenge_streaks.json after every change. Unlike the points store, a missing file is
 * created as soon as load runs, and an unreadable file is moved aside rather than left in place.
 */
package com.example.cobblechallenge.util;

import com.example.cobblechallenge.CobbleChallengeMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

public class StreakManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "cobble_challenge_streaks.json");
    private static Map<UUID, Integer> playerStreaks = new HashMap<>();

    public static void load() {
        if (!FILE.exists()) {
            // Writes the current map, which is empty on first start, so the file exists from then
            // on.
            save();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            Type type = new TypeToken<Map<UUID, Integer>>(){}.getType();
            Map<UUID, Integer> loaded = GSON.fromJson(reader, type);
            // An empty file makes Gson return null, and the in-memory map is kept.
            if (loaded != null) playerStreaks = loaded;
        } catch (Exception e) {
            CobbleChallengeMod.LOGGER.error("Failed to load streaks", e);
            // Kept as cobble_challenge_streaks.json.broken, so the next save can't erase the
            // stored streaks.
            FILE.renameTo(new File(FILE.getPath() + ".broken"));
        }
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            // The whole map is rewritten each time, so the file always mirrors memory after any
            // change.
            GSON.toJson(playerStreaks, writer);
        } catch (Exception e) {
            CobbleChallengeMod.LOGGER.error("Failed to save streaks", e);
        }
    }

    public static int getStreak(UUID playerUuid) {
        return playerStreaks.getOrDefault(playerUuid, 0);
    }

    public static void incrementStreak(UUID playerUuid) {
        // A player with no entry starts from 0, so their first win makes the streak 1.
        int newStreak = getStreak(playerUuid) + 1;
        playerStreaks.put(playerUuid, newStreak);
        save();
    }

    public static void setStreak(UUID playerUuid, int value) {
        // Negative values are clamped to zero; for example, -3 is stored as 0.
        playerStreaks.put(playerUuid, Math.max(0, value));
        save();
    }

    public static void resetStreak(UUID playerUuid) {
        // The entry is kept at 0 rather than removed, so the player still appears in the file.
        playerStreaks.put(playerUuid, 0);
        save();
    }
}
