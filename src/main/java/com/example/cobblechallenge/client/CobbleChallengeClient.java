package com.example.cobblechallenge.client;

import com.cobblemon.mod.common.api.npc.NPCClass;
import com.cobblemon.mod.common.api.npc.NPCClasses;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.example.cobblechallenge.client.gui.ChallengeScreen;
import com.example.cobblechallenge.client.gui.ChallengeShopScreen;
import com.example.cobblechallenge.client.renderer.ChallengeNpcRenderer;
import com.example.cobblechallenge.command.ModCommands;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;
import com.example.cobblechallenge.network.OpenShopPayload;
import com.example.cobblechallenge.network.SyncPointsPayload;
import com.example.cobblechallenge.network.SyncStreakPayload;
import com.example.cobblechallenge.registry.ModEntities;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2960;

/**
 * Client entry point. It sets up the renderer, right-click handling for challenge and mapped
 * Cobblemon NPCs, and receivers for server payloads.
 */
public class CobbleChallengeClient implements ClientModInitializer {

    /**
     * Maps NPCClass to challenge level. It is filled from ModCommands.NPC_CLASS_TO_LEVEL on the
     * first interaction that finds it empty, because Cobblemon loads its NPC classes only when the
     * server starts, after every entrypoint has run; it is read on each interaction.
     */
    private static final Map<NPCClass, Integer> NPC_CLASS_LEVEL_CACHE = new HashMap<>();
    
    @Override
    public void onInitializeClient() {
        // Register Entity Renderer for Challenge NPC
        EntityRendererRegistry.register(ModEntities.CHALLENGE_NPC, ctx -> 
            new ChallengeNpcRenderer(ctx));
        
        // Register Interaction handler (Handles both Challenge NPCs and standard Cobblemon NPCs)
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // When field_9236 is false, the callback returns the same value as the final
            // fallthrough and nothing below runs.
            if (!world.field_9236) return class_1269.field_5811;

            // 1. Handle Challenge NPCs (entity fixed level)
            if (entity instanceof ChallengeNpcEntity challengeNpc) {
                // Temporary challenge NPCs open no screen and fall through.
                if (challengeNpc.isTemporary()) return class_1269.field_5811;
                
                ClientInteractions.openChallengeScreen(entity, challengeNpc.getFixedLevel());
                return class_1269.field_5812;
            }
            
            // 2. Handle Standard Cobblemon NPCs (Client-side logic for existing trainers)
            if (entity instanceof NPCEntity npcEntity && npcEntity.getNpc() != null) {
                if (NPC_CLASS_LEVEL_CACHE.isEmpty()) fillNpcClassLevelCache();
                // Lookup is by the entity's NPCClass, so every NPC of a mapped class gets the same
                // level.
                Integer level = NPC_CLASS_LEVEL_CACHE.get(npcEntity.getNpc());
                
                if (level != null) {
                    // Level found in cache -> open GUI with that specific level
                    ClientInteractions.openChallengeScreen(entity, level);
                    return class_1269.field_5812;
                }
            }
            
            return class_1269.field_5811; // Allow standard interaction
        });
        
        // Register Client Network Receivers
        ClientPlayNetworking.registerGlobalReceiver(SyncStreakPayload.ID, (payload, context) -> {
            int streak = payload.streak();
            // The value is read from the payload first and then stored through execute, so the
            // static is only written on the client thread.
            context.client().execute(() -> {
                ChallengeScreen.currentClientStreak = streak;
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncPointsPayload.ID, (payload, context) -> {
            int points = payload.points();
            context.client().execute(() -> {
                ChallengeScreen.currentClientPoints = points;
                // Update shop GUI if currently open
                if (context.client().field_1755 instanceof ChallengeShopScreen shopScreen) {
                    shopScreen.updatePoints(points);
                }
            });
        });
        
        ClientPlayNetworking.registerGlobalReceiver(OpenShopPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                context.client().method_1507(new ChallengeShopScreen(null, null));
            });
        });
    }

    private static void fillNpcClassLevelCache() {
        for (Map.Entry<String, Integer> entry : ModCommands.NPC_CLASS_TO_LEVEL.entrySet()) {
            // Keys are split at the first colon only, so the path part may itself hold colons.
            // Keys without any colon are skipped.
            String[] parts = entry.getKey().split(":", 2);
            if (parts.length == 2) {
                NPCClass npcClass = NPCClasses.getByIdentifier(class_2960.method_60655(parts[0], parts[1]));
                // Identifiers with no NPCClass get no entry, so those NPCs keep their normal
                // interaction.
                if (npcClass != null) {
                    NPC_CLASS_LEVEL_CACHE.put(npcClass, entry.getValue());
                }
            }
        }
    }
}
