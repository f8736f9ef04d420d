/*
 * Registers the mod's custom payload types and the server-side receivers for shop purchases,
 * Pokémon services, mystery box rolls and battle starts. Each receiver copies what it needs from
 * the payload, then hands the work to the server thread through context.server().execute. On that
 * thread, points are checked and spent through PointManager, with shop and service prices adjusted
 * by the player's StreakManager streak. After a purchase the new balance goes back to the client
 * as a SyncPointsPayload. The payload types are registered before the receivers that use them.
 */
package com.example.cobblechallenge.network;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.cobblechallenge.CobbleChallengeMod;
import com.example.cobblechallenge.logic.BattleHandler;
import com.example.cobblechallenge.util.CobbleChallengeConfig;
import com.example.cobblechallenge.util.PointManager;
import com.example.cobblechallenge.util.StreakManager;

import java.util.Random;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public class ModNetworking {

    /**
     * Registers four client-to-server and two server-to-client payload types, then installs one
     * global receiver for each client-to-server type.
     */
    public static void registerC2SPackets() {
        PayloadTypeRegistry.playC2S().register(StartBattlePayload.ID, StartBattlePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BuyItemPayload.ID, BuyItemPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BuyServicePayload.ID, BuyServicePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BuyGachaPayload.ID, BuyGachaPayload.CODEC);

        // Only the streak and points sync payloads travel to the client; the handlers below send
        // SyncPointsPayload after purchases.
        PayloadTypeRegistry.playS2C().register(SyncStreakPayload.ID, SyncStreakPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncPointsPayload.ID, SyncPointsPayload.CODEC);

        // Handle BuyItemPayload: process on server thread — reads server-authoritative data
        ServerPlayNetworking.registerGlobalReceiver(BuyItemPayload.ID, (payload, context) -> {
            // Payload fields are read here, before scheduling, so the task below captures only
            // plain values.
            String shopItemId = payload.shopItemId();
            context.server().execute(() -> {
                class_3222 player = context.player();
                CobbleChallengeConfig.ShopItem item = null;
                // Linear search of the configured shop list by id; an unknown id leaves item null,
                // and the request is then ignored without a message.
                for (CobbleChallengeConfig.ShopItem i : CobbleChallengeConfig.shopItems) {
                    if (i.id.equals(shopItemId)) { item = i; break; }
                }
                if (item != null) {
                    int currentStreak = StreakManager.getStreak(player.method_5667());
                    // The configured price is passed to getDiscountedPrice with the current
                    // streak; that same finalPrice is used for the charge, the refund and both
                    // chat messages.
                    int finalPrice = CobbleChallengeConfig.getDiscountedPrice(item.price, currentStreak);
                    // A false return from removePoints is treated as insufficient points, which
                    // leads to the not-enough-points message in the else branch.
                    if (PointManager.removePoints(player.method_5667(), finalPrice)) {
                        // The item id is split at its colon into namespace and path, so
                        // "cobblemon:rare_candy" gives "cobblemon" and "rare_candy", which are
                        // then looked up in the item registry.
                        class_1799 stack = new class_1799(
                                class_7923.field_41178.method_10223(class_2960.method_60655(item.id.split(":")[0], item.id.split(":")[1])),
                                item.quantity
                        );
                        // An empty stack means the id resolved to no usable item, so the points
                        // already deducted are returned before anything is given.
                        if (stack.method_7960()) {
                            PointManager.addPoints(player.method_5667(), finalPrice);
                            player.method_7353(class_2561.method_43470("§c[!] Shop item error — your points have been refunded."), false);
                            return;
                        }
                        // When inserting into the inventory reports failure, the stack is passed
                        // to method_7328 so the player still receives it.
                        if (!player.method_31548().method_7394(stack)) player.method_7328(stack, true);
                        int newPoints = PointManager.getPoints(player.method_5667());
                        // The balance is read back from PointManager rather than computed, so the
                        // client gets the stored value.
                        ServerPlayNetworking.send(player, new SyncPointsPayload(newPoints));
                        player.method_7353(class_2561.method_43470("§a[+] You bought " + item.quantity + "x " + item.name + " for " + finalPrice + " Pts!"), false);
                    } else {
                        player.method_7353(class_2561.method_43470("§c[!] Not enough points! You need " + finalPrice + " Pts for " + item.name + "."), false);
                    }
                }
            });
        });

        // Handle BuyServicePayload: process on server thread
        ServerPlayNetworking.registerGlobalReceiver(BuyServicePayload.ID, (payload, context) -> {
            String serviceId = payload.serviceId();
            context.server().execute(() -> {
                class_3222 player = context.player();
                // These defaults are overwritten by every known service branch; the final else
                // returns before they are used.
                int cost = 0;
                String serviceName = "";
                String propertyStr = "";

                // Resolve service data from server-authoritative source
                if (serviceId.equals("max_ivs")) {
                    cost = CobbleChallengeConfig.priceMaxIVs;
                    serviceName = "Max IVs";
                    propertyStr = "ivs=31/31/31/31/31/31";
                } else if (serviceId.equals("reset_evs")) {
                    cost = CobbleChallengeConfig.priceResetEVs;
                    serviceName = "Reset EVs";
                    propertyStr = "evs=0/0/0/0/0/0";
                } else if (serviceId.equals("shinyfy")) {
                    cost = CobbleChallengeConfig.priceShinyfy;
                    serviceName = "Shinyfy";
                    propertyStr = "shiny=yes";
                } else {
                    return; // Unknown service ID — reject
                }

                int currentPoints = PointManager.getPoints(player.method_5667());
                int currentStreak = StreakManager.getStreak(player.method_5667());
                int finalCost = CobbleChallengeConfig.getDiscountedPrice(cost, currentStreak);

                // The balance is only compared here, so an empty first slot or an already shiny
                // target costs nothing; the deduction happens after those checks.
                if (currentPoints >= finalCost) {
                    PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
                    // Services always target the first party slot.
                    Pokemon pokemon = party.get(0);

                    if (pokemon == null) {
                        player.method_7353(class_2561.method_43470("§c[!] No Pokémon in your first party slot!"), false);
                        return;
                    }

                    // For shinyfy: guard against applying to already-shiny Pokémon
                    if (serviceId.equals("shinyfy") && pokemon.getShiny()) {
                        player.method_7353(class_2561.method_43470("§c[!] This Pokémon is already Shiny!"), false);
                        return;
                    }

                    // Points are taken before the properties are applied, so the catch block below
                    // can return them if parsing or applying throws.
                    if (PointManager.removePoints(player.method_5667(), finalCost)) {
                        try {
                            PokemonProperties properties = PokemonProperties.Companion.parse(propertyStr);
                            properties.apply(pokemon);

                            int newPoints = PointManager.getPoints(player.method_5667());
                            ServerPlayNetworking.send(player, new SyncPointsPayload(newPoints));
                            player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
                            player.method_7353(class_2561.method_43470("§a[+] Service applied: " + serviceName + " for " + finalCost + " Pts!"), false);
                        } catch (Exception e) {
                            CobbleChallengeMod.LOGGER.error("Failed to apply service", e);
                            player.method_7353(class_2561.method_43470("§c[!] Failed to apply service due to an internal error!"), false);
                            PointManager.addPoints(player.method_5667(), finalCost);
                        }
                    }
                } else {
                    player.method_7353(class_2561.method_43470("§c[!] Not enough points! You need " + finalCost + " Pts."), false);
                }
            });
        });

        // Handle BuyGachaPayload: process on server thread
        ServerPlayNetworking.registerGlobalReceiver(BuyGachaPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                // The mystery box price is charged as configured, with no streak adjustment.
                int cost = CobbleChallengeConfig.priceMysteryBox;
                if (PointManager.removePoints(player.method_5667(), cost)) {
                    // A new Random is created for each purchase; roll falls in 0–999 and selects
                    // one prize by the cumulative thresholds below.
                    Random rnd = new Random();
                    int roll = rnd.nextInt(1000);

                    String itemId;
                    String itemName;
                    int qty;

                    // Each chance is a threshold difference out of 1000. Master Ball is 2 (0.2%),
                    // Life Orb 3, Ability Patch 5, Lucky Egg 20 and Rare Candy 50. Each stone and
                    // vitamin is 10, Exp. Candy L 100, Max Revive 70, Max Potion 100, Great Ball
                    // 200, Super Potion 150, Poké Ball 100, and Potion takes the remaining 100.
                    // For example, a roll of 455 fails every earlier check and lands on Great
                    // Ball. A quantity of nextInt(n) + 1 ranges from 1 to n.
                    if (roll < 2) { itemId = "cobblemon:master_ball"; itemName = "Master Ball"; qty = 1; }
                    else if (roll < 5) { itemId = "cobblemon:life_orb"; itemName = "Life Orb"; qty = 1; }
                    else if (roll < 10) { itemId = "cobblemon:ability_patch"; itemName = "Ability Patch"; qty = 1; }
                    else if (roll < 30) { itemId = "cobblemon:lucky_egg"; itemName = "Lucky Egg"; qty = 1; }
                    else if (roll < 80) { itemId = "cobblemon:rare_candy"; itemName = "Rare Candy"; qty = rnd.nextInt(2) + 1; }
                    else if (roll < 90) { itemId = "cobblemon:fire_stone"; itemName = "Fire Stone"; qty = 1; }
                    else if (roll < 100) { itemId = "cobblemon:water_stone"; itemName = "Water Stone"; qty = 1; }
                    else if (roll < 110) { itemId = "cobblemon:thunder_stone"; itemName = "Thunder Stone"; qty = 1; }
                    else if (roll < 120) { itemId = "cobblemon:leaf_stone"; itemName = "Leaf Stone"; qty = 1; }
                    else if (roll < 130) { itemId = "cobblemon:zinc"; itemName = "Zinc"; qty = 1; }
                    else if (roll < 140) { itemId = "cobblemon:calcium"; itemName = "Calcium"; qty = 1; }
                    else if (roll < 150) { itemId = "cobblemon:iron"; itemName = "Iron"; qty = 1; }
                    else if (roll < 160) { itemId = "cobblemon:carbos"; itemName = "Carbos"; qty = 1; }
                    else if (roll < 170) { itemId = "cobblemon:protein"; itemName = "Protein"; qty = 1; }
                    else if (roll < 180) { itemId = "cobblemon:hp_up"; itemName = "HP Up"; qty = 1; }
                    else if (roll < 280) { itemId = "cobblemon:exp_candy_l"; itemName = "Exp. Candy L"; qty = rnd.nextInt(2) + 1; }
                    else if (roll < 350) { itemId = "cobblemon:max_revive"; itemName = "Max Revive"; qty = 1; }
                    else if (roll < 450) { itemId = "cobblemon:max_potion"; itemName = "Max Potion"; qty = rnd.nextInt(2) + 1; }
                    else if (roll < 650) { itemId = "cobblemon:great_ball"; itemName = "Great Ball"; qty = rnd.nextInt(4) + 1; }
                    else if (roll < 800) { itemId = "cobblemon:super_potion"; itemName = "Super Potion"; qty = rnd.nextInt(3) + 1; }
                    else if (roll < 900) { itemId = "cobblemon:poke_ball"; itemName = "Poké Ball"; qty = rnd.nextInt(3) + 1; }
                    else { itemId = "cobblemon:potion"; itemName = "Potion"; qty = rnd.nextInt(3) + 1; }

                    class_1799 stack = new class_1799(
                            class_7923.field_41178.method_10223(class_2960.method_60655(itemId.split(":")[0], itemId.split(":")[1])),
                            qty
                    );

                    // A failed lookup logs the id, refunds the full box price and resyncs the
                    // balance before returning, so no item is granted.
                    if (stack.method_7960()) {
                        CobbleChallengeMod.LOGGER.error("[CobbleChallenge] Gacha: unknown item ID '{}' - refunding player!", itemId);
                        PointManager.addPoints(player.method_5667(), cost);
                        int refundedPts = PointManager.getPoints(player.method_5667());
                        ServerPlayNetworking.send(player, new SyncPointsPayload(refundedPts));
                        player.method_7353(class_2561.method_43470("§c[!] Mystery Box error — your points have been refunded."), false);
                        return;
                    }

                    // As in the shop handler, a stack that does not fit in the inventory goes to
                    // method_7328.
                    if (!player.method_31548().method_7394(stack)) player.method_7328(stack, true);

                    int newPoints = PointManager.getPoints(player.method_5667());
                    ServerPlayNetworking.send(player, new SyncPointsPayload(newPoints));
                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
                    player.method_7353(class_2561.method_43470("§6✨ GACHA! §eYou won " + qty + "x " + itemName + "!"), false);
                } else {
                    player.method_7353(class_2561.method_43470("§c[!] Not enough points! You need " + cost + " Pts for the Mystery Box."), false);
                }
            });
        });

        // Handle StartBattlePayload
        ServerPlayNetworking.registerGlobalReceiver(StartBattlePayload.ID, (payload, context) -> {
            // All battle options are copied out of the payload before scheduling; the client
            // supplies the level, the NPC entity id and four rule flags.
            int level = payload.level();
            int npcEntityId = payload.npcEntityId();
            boolean maxIVs = payload.maxIVs();
            boolean allowLegendaries = payload.allowLegendaries();
            boolean levelSync = payload.levelSync();
            boolean isDoubleBattle = payload.doubleBattle();

            context.server().execute(() -> {
                // The NPC is resolved by its numeric entity id in the player's current world on
                // the server thread, and whatever that lookup yields is passed to
                // BattleHandler.startBattle along with the options.
                class_1297 npcEntity = context.player().method_37908().method_8469(npcEntityId);
                BattleHandler.startBattle(context.player(), level, npcEntity, maxIVs, allowLegendaries, levelSync, isDoubleBattle);
            });
        });
    }
}
