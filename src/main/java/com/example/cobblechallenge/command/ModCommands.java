/*
 * Registers the server's "/challenger" command tree and carries out each branch of it. The npc
 * branch spawns a challenge NPC at the player, or removes the nearest non-temporary one within
 * reach. The points and streak branches read or change per-player values held by PointManager and
 * StreakManager, then push the new value to that player's client through a sync payload. The
 * reload branch reloads CobbleChallengeConfig, and the shop branch checks two config flags before
 * sending OpenShopPayload to the caller. Each handler catches any exception and reports its
 * message to the command source as an error, returning 0.
 */
package com.example.cobblechallenge.command;

import com.example.cobblechallenge.CobbleChallengeMod;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;
import com.example.cobblechallenge.network.OpenShopPayload;
import com.example.cobblechallenge.network.SyncPointsPayload;
import com.example.cobblechallenge.network.SyncStreakPayload;
import com.example.cobblechallenge.registry.ModEntities;
import com.example.cobblechallenge.util.CobbleChallengeConfig;
import com.example.cobblechallenge.util.PointManager;
import com.example.cobblechallenge.util.StreakManager;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Server commands:
 *   /challenger npc spawn [level]
 *   /challenger npc remove
 *   /challenger points <add|remove|set|get>
 *   /challenger streak [set]
 *   /challenger shop
 *   /challenger reload
 */
public class ModCommands {

    /**
     * Namespaced NPC class ids mapped to the same ten levels as the renderer's skin table, from
     * scout_theo at 10 to champion_atlas at 100.
     */
    public static final Map<String, Integer> NPC_CLASS_TO_LEVEL = Map.of(
        "cobble_challenge:scout_theo",    10,
        "cobble_challenge:cadet_mira",    20,
        "cobble_challenge:ranger_luna",   30,
        "cobble_challenge:ace_kai",       40,
        "cobble_challenge:veteran_blaze", 50,
        "cobble_challenge:elite_serene",  60,
        "cobble_challenge:master_seth",   70,
        "cobble_challenge:champion_echo", 80,
        "cobble_challenge:grand_atlas",   90,
        "cobble_challenge:champion_atlas",100
    );

    public static void registerCommands() {
        // Registration goes through Fabric's callback, so the tree is added whenever the server
        // builds its dispatcher. Only the /challenger subtree is registered here.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // /challenger subtree
            registerChallengerCommands(dispatcher);
        });
    }

    /**
     * Builds a standalone "spawnchallengenpc" command that is gated by a level-2 permission check.
     * Without an argument it passes level 0, which means an NPC for all levels. With an argument,
     * it accepts an integer bounded to 10 through 100.
     */
    private static void registerSpawnChallengeNpc(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spawnchallengenpc")
                .requires(source -> source.method_9259(2))
                .executes(ctx -> executeSpawnChallengeNpc(ctx, 0))
                .then(class_2170.method_9244("level", IntegerArgumentType.integer(10, 100))
                        .executes(ctx -> executeSpawnChallengeNpc(ctx,
                                IntegerArgumentType.getInteger(ctx, "level")))));
    }

    /**
     * Level 0 means "no fixed level". Any other value must pass the range and step check below
     * before the entity is created.
     */
    private static int executeSpawnChallengeNpc(CommandContext<class_2168> context, int level) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            // The argument type already bounds the value to 10–100, so in practice this check
            // enforces the step of ten. For example, 35 is rejected and 40 is accepted.
            if (level != 0 && (level < 10 || level > 100 || level % 10 != 0)) {
                source.method_9213(class_2561.method_30163("Level must be a multiple of 10 (10, 20, ..., 100)"));
                return 0;
            }
            ChallengeNpcEntity npc = new ChallengeNpcEntity(ModEntities.CHALLENGE_NPC, player.method_37908());
            if (level > 0) npc.setFixedLevel(level);
            // The NPC takes the player's position and horizontal rotation (method_36454), with the
            // second rotation value forced to 0.
            npc.method_5808(player.method_23317(), player.method_23318(), player.method_23321(),
                    player.method_36454(), 0.0f);
            player.method_37908().method_8649(npc);
            String msg = level > 0 ? "Challenge NPC (Lv " + level + ") spawned!" : "Challenge NPC (all levels) spawned!";
            source.method_9226(() -> class_2561.method_30163(msg), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_30163("Failed to spawn Challenge NPC: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Builds a standalone "removechallengenpc" command, gated by the same level-2 permission check
     * as the spawn command.
     */
    private static void registerRemoveChallengeNpc(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("removechallengenpc")
                .requires(source -> source.method_9259(2))
                .executes(ModCommands::executeRemoveChallengeNpc));
    }

    private static int executeRemoveChallengeNpc(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            // The player's bounding box is grown by 10 in every direction. The search area is
            // therefore a box rather than a sphere, so an NPC near a corner can be farther than 10
            // blocks away and still be found.
            class_238 searchBox = player.method_5829().method_1014(10.0);
            List<ChallengeNpcEntity> npcs = player.method_37908()
                    .method_8390(ChallengeNpcEntity.class, searchBox, npc -> !npc.isTemporary());
            if (npcs.isEmpty()) {
                source.method_9213(class_2561.method_30163("No Challenge NPC found within 10 blocks."));
                return 0;
            }
            // The closest NPC is chosen by comparing method_5858 values between each NPC and the
            // player. Since the list was checked to be non-empty, the result is present.
            ChallengeNpcEntity closest = npcs.stream()
                    .min((a, b) -> Double.compare(a.method_5858(player), b.method_5858(player)))
                    .orElse(null);
            if (closest != null) {
                // The NPC's UUID string is unregistered from the RCT trainer registry before the
                // entity is removed. Any failure there is swallowed, so the entity is still
                // removed.
                try { RCTApi.getInstance("cobble_challenge").getTrainerRegistry().unregisterById(closest.method_5845()); }
                catch (Exception ignored) {}
                // The display name is built before method_31472 removes the entity.
                String npcName = closest.getFixedLevel() > 0 ? "Challenge NPC (Lv " + closest.getFixedLevel() + ")" : "Challenge NPC (all levels)";
                closest.method_31472();
                source.method_9226(() -> class_2561.method_30163(npcName + " removed!"), true);
            }
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_30163("Failed to remove Challenge NPC: " + e.getMessage()));
            return 0;
        }
    }

    private static void registerChallengerCommands(CommandDispatcher<class_2168> dispatcher) {
        // Permission is checked per branch. The npc, points, "streak set" and reload branches
        // require level 2, while a bare "streak" and "shop" are open to every player. For points,
        // add and remove require an amount of at least 1, set allows 0, and get takes no amount.
        dispatcher.register(class_2170.method_9247("challenger")
                // /challenger npc spawn|remove
                .then(class_2170.method_9247("npc")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("spawn")
                                .executes(ctx -> executeSpawnChallengeNpc(ctx, 0))
                                .then(class_2170.method_9244("level", IntegerArgumentType.integer(10, 100))
                                        .executes(ctx -> executeSpawnChallengeNpc(ctx,
                                                IntegerArgumentType.getInteger(ctx, "level")))))
                        .then(class_2170.method_9247("remove")
                                .executes(ModCommands::executeRemoveChallengeNpc)))
                // /challenger points add|remove|set|get
                .then(class_2170.method_9247("points")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("add")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> manipulatePoints(ctx, "add")))))
                        .then(class_2170.method_9247("remove")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> manipulatePoints(ctx, "remove")))))
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                                .executes(ctx -> manipulatePoints(ctx, "set")))))
                        .then(class_2170.method_9247("get")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> manipulatePoints(ctx, "get")))))
                // /challenger streak [set]
                .then(class_2170.method_9247("streak")
                        .executes(ModCommands::executeGetStreak)
                        .then(class_2170.method_9247("set")
                                .requires(source -> source.method_9259(2))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                                .executes(ModCommands::executeSetStreak)))))
                // /challenger reload
                .then(class_2170.method_9247("reload")
                        .requires(source -> source.method_9259(2))
                        .executes(ModCommands::executeReload))
                // /challenger shop
                .then(class_2170.method_9247("shop")
                        .executes(ModCommands::executeOpenShop)));
    }

    /**
     * Handles all four points actions, with the action string chosen by the branch. Get answers
     * with the balance read before any change and returns it as the command result. Add, remove
     * and set write through PointManager, then read the balance back and send it to the target in
     * a SyncPointsPayload. The client therefore receives whatever PointManager stored, not a value
     * worked out here.
     */
    private static int manipulatePoints(CommandContext<class_2168> context, String action) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            // "get" has no amount argument, so reading one there would fail. That is why the
            // amount is 0 for get.
            int amount = action.equals("get") ? 0 : IntegerArgumentType.getInteger(context, "amount");
            String targetName = target.method_5477().getString();
            java.util.UUID uuid = target.method_5667();
            // This value is read before the switch, so it is only used by "get". The other actions
            // read the balance again after writing.
            int currentPts = PointManager.getPoints(uuid);
            switch(action) {
                case "add" -> {
                    PointManager.addPoints(uuid, amount);
                    // Feedback for changes is sent with the second flag set to true. Get passes
                    // false.
                    context.getSource().method_9226(() -> class_2561.method_43470("§a[Challenger] Added §e" + amount + "§a points to §e" + targetName + "§a."), true);
                }
                case "remove" -> {
                    PointManager.removePoints(uuid, amount);
                    context.getSource().method_9226(() -> class_2561.method_43470("§c[Challenger] Removed §e" + amount + "§c points from §e" + targetName + "§c."), true);
                }
                case "set" -> {
                    PointManager.setPoints(uuid, amount);
                    context.getSource().method_9226(() -> class_2561.method_43470("§6[Challenger] Set §e" + targetName + "§6's points to §e" + amount + "§6."), true);
                }
                case "get" -> {
                    context.getSource().method_9226(() -> class_2561.method_43470("§6[Challenger] §e" + targetName + "§6 has §e" + currentPts + "§6 Challenge Points."), false);
                    // Get returns early, so it skips the sync below because nothing changed.
                    return currentPts;
                }
            }
            int newPts = PointManager.getPoints(uuid);
            ServerPlayNetworking.send(target, new SyncPointsPayload(newPts));
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Command failed: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Reports the calling player's own win streak and returns it as the command result. If the
     * source is not a player, method_9207 throws, and the error is reported by the catch.
     */
    private static int executeGetStreak(CommandContext<class_2168> context) {
        try {
            var player = context.getSource().method_9207();
            int streak = StreakManager.getStreak(player.method_5667());
            context.getSource().method_9226(
                    () -> class_2561.method_43470("§6[Challenger] §eYour current win streak: §a" + streak),
                    false
            );
            return streak;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Command failed: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Writes the streak, then sends the same amount to the target's client in a SyncStreakPayload.
     * Unlike points, the value sent is the amount that was requested, not one read back from
     * StreakManager.
     */
    private static int executeSetStreak(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            int amount = IntegerArgumentType.getInteger(context, "amount");
            StreakManager.setStreak(target.method_5667(), amount);
            ServerPlayNetworking.send(target, new SyncStreakPayload(amount));
            context.getSource().method_9226(
                    () -> class_2561.method_43470("§6[Challenger] Set §e" + target.method_5477().getString() + "§6's streak to §e" + amount + "§6."),
                    true
            );
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Command failed: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Calls CobbleChallengeConfig.load(). If it throws, the success message and the log line are
     * skipped, and the error text is shown instead.
     */
    private static int executeReload(CommandContext<class_2168> context) {
        try {
            CobbleChallengeConfig.load();
            context.getSource().method_9226(
                () -> class_2561.method_43470("§a[Challenger] Configuration reloaded successfully!"), true);
            // Logs the name of the command source (method_9214) that asked for the reload.
            CobbleChallengeMod.LOGGER.info("Config reloaded by {}", context.getSource().method_9214());
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Failed to reload config: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Both enableShop and enableCommandShop must be true. The general flag is checked first, so
     * when both are off the player sees the "shop disabled" message. The server only sends an
     * OpenShopPayload to the caller, and all shop handling after that is left to the receiving
     * side.
     */
    private static int executeOpenShop(CommandContext<class_2168> context) {
        try {
            if (!CobbleChallengeConfig.enableShop) {
                context.getSource().method_9213(class_2561.method_43470("The shop is currently disabled on this server."));
                return 0;
            }
            if (!CobbleChallengeConfig.enableCommandShop) {
                context.getSource().method_9213(class_2561.method_43470("Opening the shop via command is disabled on this server."));
                return 0;
            }
            class_3222 player = context.getSource().method_9207();
            ServerPlayNetworking.send(player, new OpenShopPayload());
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Command failed: " + e.getMessage()));
            return 0;
        }
    }
}
