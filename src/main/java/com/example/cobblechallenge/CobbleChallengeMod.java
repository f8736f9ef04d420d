/*
 * Server-side entrypoint that loads the config, streak and point stores, then registers sounds,
 * entities, packets and commands, and hooks Cobblemon battle results and player connections. Each
 * battle result is mapped to online players by actor name and handed to BattleHandler as a win or
 * a loss. When a player joins, their stored streak and points are pushed to their client.
 */
package com.example.cobblechallenge;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.example.cobblechallenge.command.ModCommands;
import com.example.cobblechallenge.logic.BattleHandler;
import com.example.cobblechallenge.network.ModNetworking;
import com.example.cobblechallenge.network.OpenShopPayload;
import com.example.cobblechallenge.network.SyncPointsPayload;
import com.example.cobblechallenge.network.SyncStreakPayload;
import com.example.cobblechallenge.registry.ModEntities;
import com.example.cobblechallenge.registry.ModSounds;
import com.example.cobblechallenge.util.CobbleChallengeConfig;
import com.example.cobblechallenge.util.PointManager;
import com.example.cobblechallenge.util.StreakManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CobbleChallengeMod implements ModInitializer {
    public static final String MOD_ID = "cobble_challenge";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Cobblemon Challenge Mod");

        // Load Configurations
        CobbleChallengeConfig.load();
        // The streak and point stores are loaded here, before any handler is registered, so the
        // JOIN handler below reads loaded values.
        StreakManager.load();
        PointManager.load();

        // Register Sounds
        ModSounds.register();

        // Register Entities
        ModEntities.registerEntities();

        // Register Networking (C2S)
        ModNetworking.registerC2SPackets();

        // Register S2C Payload Types
        PayloadTypeRegistry.playS2C().register(OpenShopPayload.ID, OpenShopPayload.CODEC);

        // Register Commands
        ModCommands.registerCommands();

        // Register Battle Listener
        // Cobblemon BattleVictoryEvent provides winners and losers as List<BattleActor>
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, (BattleVictoryEvent event) -> {
            // Any exception is caught and logged so that it does not escape into Cobblemon's event
            // dispatch. The listener still returns the Kotlin Unit that subscribe expects.
            try {
                // Get the server from the first player in the battle
                var players = event.getBattle().getPlayers();
                // With no player in the battle, there is no entity to obtain a server from, so
                // nothing is recorded.
                if (players.isEmpty()) {
                    return kotlin.Unit.INSTANCE;
                }

                var server = players.get(0).method_5682(); // method_5682 is getServer()
                if (server == null) {
                    return kotlin.Unit.INSTANCE;
                }

                // Find winning players from the BattleActor list
                for (BattleActor actor : event.getWinners()) {
                    String actorName = actor.getName().getString();
                    // Winners are matched to online players by display name. An actor whose name
                    // matches no online player returns null and is skipped.
                    class_3222 player = server.method_3760().method_14566(actorName);
                    
                    if (player != null) {
                        // A battle with several winners calls handleVictory once per matched
                        // player, in list order.
                        BattleHandler.handleVictory(player);
                    }
                }

                // Find losing players from the BattleActor list
                for (BattleActor actor : event.getLosers()) {
                    // Losers are resolved by name in the same way, after all winners have been
                    // handled.
                    String actorName = actor.getName().getString();
                    class_3222 player = server.method_3760().method_14566(actorName);
                    
                    if (player != null) {
                        BattleHandler.handleDefeat(player);
                    }
                }
            } catch (Exception e) {
                // The exception is not rethrown, so any actors left after the failing one get no
                // victory or defeat handling for this battle.
                LOGGER.error("Error handling battle victory/defeat", e);
            }
            
            return kotlin.Unit.INSTANCE;
        });

        // Register Disconnect/Join events; on join, sync streak and points to the client
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            BattleHandler.handleDisconnect(handler.method_32311());
        });
        
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            
            // The streak and points go out as two separate payloads. The client stores each value
            // in ChallengeScreen as it arrives.
            int streak = StreakManager.getStreak(player.method_5667());
            ServerPlayNetworking.send(player, new SyncStreakPayload(streak));
            
            int points = PointManager.getPoints(player.method_5667());
            ServerPlayNetworking.send(player, new SyncPointsPayload(points));
        });

        LOGGER.info("Cobblemon Challenge Mod initialized successfully!");
    }
}
