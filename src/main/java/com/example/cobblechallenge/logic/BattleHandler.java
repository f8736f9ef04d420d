/*
 * Runs level-capped challenge battles between a player and a generated NPC trainer through the RCT
 * API, and settles each outcome. startBattle validates the request and builds a team of up to six
 * random Pokémon evolved to fit the level. It then registers the NPC trainer, can scale the party
 * to the challenge level, records a ChallengeInfo keyed by the player's UUID, and starts a single
 * or double battle. handleVictory, handleDefeat and handleDisconnect each remove that record,
 * restore levels and unregister the NPC, then grant coins and points or reset the streak. The
 * shared activeChallenges map links a started battle to its later outcome call, so an outcome call
 * for a player with no record does nothing.
 */
package com.example.cobblechallenge.logic;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.requirements.LevelRequirement;
import com.example.cobblechallenge.CobbleChallengeMod;
import com.example.cobblechallenge.network.SyncPointsPayload;
import com.example.cobblechallenge.network.SyncStreakPayload;
import com.example.cobblechallenge.util.CobbleChallengeConfig;
import com.example.cobblechallenge.util.PointManager;
import com.example.cobblechallenge.util.RewardHelper;
import com.example.cobblechallenge.util.StreakManager;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerBag;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class BattleHandler {

    /**
     * Snapshot of one challenge's settings taken at start and read back when the battle ends, to
     * undo level sync and decide streak eligibility. tempTrainerEntityId is -1 when there is no
     * entity to despawn. originalLevels holds one entry per party slot, with -1 for an empty slot,
     * or is null when sync is off or failed.
     */
    private record ChallengeInfo(
        int level, 
        int tempTrainerEntityId, 
        String tempTrainerId,
        boolean levelSync,
        int[] originalLevels,
        boolean maxIVs,
        boolean allowLegendaries
    ) {}

    /**
     * Holds at most one running challenge per player UUID, and startBattle refuses a second while
     * an entry exists. Entries are added only in startBattle and removed only by the outcome
     * handlers and cleanupChallenge.
     */
    private static final Map<UUID, ChallengeInfo> activeChallenges = new HashMap<>();
    /**
     * Minimum level from which an evolution with no level requirement is applied during team
     * generation.
     */
    private static final int NON_LEVEL_EVOLUTION_THRESHOLD = 36;

    /**
     * Order matters: the opponent trainer is registered before level sync, and the challenge
     * record is stored only after both, so each early-failure branch undoes just what was done so
     * far. The level must be one of 10, 20, ..., 100; 55 or 105 is rejected before anything
     * changes.
     */
    public static void startBattle(class_3222 player, int level, class_1297 npcEntity, boolean maxIVs, boolean allowLegendaries, boolean levelSync, boolean doubleBattle) {
        // Declared outside the try so the catch block can undo the NPC registration and level sync
        // done before a failure.
        String trainerId = null;
        int[] originalLevels = null;
        try {
            if (level < 10 || level > 100 || level % 10 != 0) {
                player.method_7353(class_2561.method_30163("§cInvalid challenge level."), false);
                return;
            }
            // Checked before anything is registered, so a refused second request leaves the first
            // challenge's record and NPC untouched.
            if (activeChallenges.containsKey(player.method_5667())) {
                player.method_7353(class_2561.method_30163("§cYou already have an active challenge! Finish it first."), false);
                return;
            }
            if (npcEntity == null) {
                player.method_7353(class_2561.method_30163("§cInvalid NPC entity."), false);
                return;
            }

            // Check party size for double battle
            if (doubleBattle) {
                // Counts occupied slots, since party slots may be empty; one Pokémon in six slots
                // gives a count of 1 and the request is refused. If the party lookup throws, the
                // error is only logged and the battle goes ahead without the check.
                try {
                    PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
                    int pokemonCount = 0;
                    for (int i = 0; i < party.size(); i++) {
                        if (party.get(i) != null) pokemonCount++;
                    }
                    if (pokemonCount < 2) {
                        player.method_7353(class_2561.method_30163("§cYou need at least 2 Pokémon for a Double Battle!"), false);
                        return;
                    }
                } catch (Exception e) {
                    CobbleChallengeMod.LOGGER.error("Failed to check party size", e);
                }
            }

            String battleFormat = doubleBattle ? "Double Battle" : "Single Battle";
            player.method_7353(class_2561.method_30163("§aChallenge Level " + level + " (" + battleFormat + ") accepted!"), false);
            player.method_7353(class_2561.method_30163("§eGenerating opponent team..."), false);

            String trainerName = npcEntity.method_16914() ? npcEntity.method_5797().getString() : "The Challenger";
            RCTApi api = RCTApi.getInstance("cobble_challenge");
            // Pairs the NPC UUID with the player UUID, so one NPC can host challenges for several
            // players at once without their registrations colliding. Each registration is later
            // unregistered by this exact string.
            trainerId = "challenge_npc_" + npcEntity.method_5667().toString() + "_" + player.method_5667().toString();

            // The team can hold fewer than six Pokémon if a slot uses up its generation attempts.
            Pokemon[] team = generateRandomTeam(level, maxIVs, allowLegendaries);
            TrainerNPC npcTrainerObj = new TrainerNPC(trainerName, team, new TrainerBag(), new RCTBattleAI(), (class_1309) npcEntity);
            api.getTrainerRegistry().registerNPC(trainerId, npcTrainerObj);

            String ivsText = maxIVs ? "Max IVs" : "Random IVs";
            String legendText = allowLegendaries ? "Legendaries allowed" : "No legendaries";
            String formatText = doubleBattle ? "Double" : "Single";
            player.method_7353(class_2561.method_30163("§aVS §6§l" + trainerName + " §a- " + formatText + ", " + ivsText + ", " + legendText + (levelSync ? ", Level Sync ON" : "")), false);

            // Apply Level Sync
            // A null result means the sync failed. Nothing was stored to restore, and the battle
            // still starts at the party's own levels.
            if (levelSync) {
                originalLevels = applyLevelSync(player, level);
                if (originalLevels != null) {
                    player.method_7353(class_2561.method_30163("§d§lLevel Sync! §dYour Pokemon are temporarily scaled to Lv " + level), false);
                }
            }

            // Looks the player up as a trainer and registers them on first use; the second null
            // check covers registration itself returning null.
            Trainer rctTrainer = api.getTrainerRegistry().getById(player.method_5845(), Trainer.class);
            if (rctTrainer == null) {
                rctTrainer = api.getTrainerRegistry().registerPlayer(player.method_5845(), player);
                CobbleChallengeMod.LOGGER.info("Auto-registered player {} as trainer", player.method_5477().getString());
            }

            if (rctTrainer == null) {
                player.method_7353(class_2561.method_30163("§cFailed to register you as a trainer."), false);
                // Nothing is stored in activeChallenges yet, so levels and the NPC registration
                // are undone here directly rather than through cleanupChallenge.
                if (originalLevels != null) restoreLevels(player, originalLevels);
                try { api.getTrainerRegistry().unregisterById(trainerId); } catch (Exception e) {}
                return;
            }

            // Stored before the battle starts so that the failure branch below and the outcome
            // handlers can find the sync data and trainer id. The -1 marks that there is no
            // temporary entity to despawn.
            activeChallenges.put(player.method_5667(), new ChallengeInfo(level, -1, trainerId, levelSync, originalLevels, maxIVs, allowLegendaries));

            // Start correct battle format
            boolean battleStarted;
            if (doubleBattle) {
                battleStarted = api.getBattleManager().startDouble(rctTrainer, npcTrainerObj);
                CobbleChallengeMod.LOGGER.info("Starting DOUBLE battle for player {}", player.method_5477().getString());
            } else {
                battleStarted = api.getBattleManager().startSingle(rctTrainer, npcTrainerObj);
            }
            
            if (battleStarted) {
                player.method_7353(class_2561.method_30163("§a§lBATTLE STARTED!"), false);
            } else {
                player.method_7353(class_2561.method_30163("§cFailed to start battle. Are you already in a battle?"), false);
                // With the record in place, cleanupChallenge restores levels, unregisters the NPC
                // and frees the player to try again.
                cleanupChallenge(player);
            }
        } catch (Exception e) {
            CobbleChallengeMod.LOGGER.error("Error starting battle", e);
            player.method_7353(class_2561.method_30163("§cError starting battle: " + e.getMessage()), false);
            // Before the challenge is stored, cleanupChallenge finds nothing, so levels and the NPC
            // registration are undone by hand, as on the failed registration path.
            if (!activeChallenges.containsKey(player.method_5667())) {
                if (originalLevels != null) restoreLevels(player, originalLevels);
                despawnTempById(player, -1, trainerId);
            }
            // When the record was already stored, this call does the full undo; otherwise it finds
            // nothing and returns.
            cleanupChallenge(player);
        }
    }

    /**
     * Removing the record first means a repeated victory call for the same battle finds nothing
     * and grants no second reward. Levels are restored before any rewards are given. Example: with
     * streaks enabled, a Level 60 synced win with random IVs and no legendaries raises the streak,
     * while the same win at Level 40 pays only base points and tells the player why.
     */
    public static void handleVictory(class_3222 player) {
        ChallengeInfo info = activeChallenges.remove(player.method_5667());
        if (info != null) {
            if (info.levelSync() && info.originalLevels() != null) {
                restoreLevels(player, info.originalLevels());
                player.method_7353(class_2561.method_30163("§dYour Pokemon levels have been restored!"), false);
            }

            despawnTempById(player, info.tempTrainerEntityId(), info.tempTrainerId);
            
            // STREAK VALIDATION
            boolean validForStreak = info.levelSync() && info.level() >= 50 && !info.maxIVs() && !info.allowLegendaries();
            
            // When the challenge qualifies but streaks are disabled in config, the else branch
            // runs; since none of its four checks fail, it ends with the generic does-not-count
            // message.
            if (validForStreak && CobbleChallengeConfig.enableStreaks) {
                StreakManager.incrementStreak(player.method_5667());
                int newStreak = StreakManager.getStreak(player.method_5667());
                
                ServerPlayNetworking.send(player, new SyncStreakPayload(newStreak));
                // Items are given with the new count, so RewardHelper.giveStreakRewards sees the
                // streak including this win.
                giveRewards(player, info.level(), newStreak);
                
                // Award Challenge Points
                int pointsEarned = RewardHelper.calculateRewardWithStreak(info.level(), newStreak);
                PointManager.addPoints(player.method_5667(), pointsEarned);
                int totalPoints = PointManager.getPoints(player.method_5667());
                
                ServerPlayNetworking.send(player, new SyncPointsPayload(totalPoints));
                
                // Display text only; the actual points come from RewardHelper. The percent is
                // min(streakBonusMaxPercent, (newStreak / 5) * streakBonusPercentPerFiveWins) with
                // integer division. With 5 percent per five wins, a streak of 14 shows 2 * 5 = 10
                // percent unless the cap is lower.
                String streakBonus = CobbleChallengeConfig.enableStreakPointBonus && newStreak >= 5 
                    ? " §7(+" + Math.min(CobbleChallengeConfig.streakBonusMaxPercent, (newStreak / 5) * CobbleChallengeConfig.streakBonusPercentPerFiveWins) + "% streak bonus)" 
                    : "";
                player.method_7353(class_2561.method_43470("§a[+] You earned " + pointsEarned + " Challenge Points!" + streakBonus + " §7(Total: " + totalPoints + ")").method_27692(class_124.field_1060), false);
                
                int interval = CobbleChallengeConfig.streakAnnounceInterval;
                // Progress hint shown only below the first announce point: with an interval of 10,
                // streaks 1 to 9 show it and 10 onward do not.
                if (newStreak < interval && newStreak > 0) {
                    player.method_7353(class_2561.method_43470("§b[+] Win Streak increased to " + newStreak + "! §7(Rewards at " + interval + ")").method_27692(class_124.field_1075), false);
                }

                // Broadcast fires on every multiple of the interval, for example 10, 20 and 30 for
                // an interval of 10. At or above epicStreakThreshold, the epic template replaces
                // the normal one.
                if (CobbleChallengeConfig.announceStreaks && newStreak > 0 && newStreak % interval == 0) {
                    String msg = CobbleChallengeConfig.streakMessage
                            .replace("{player}", player.method_5477().getString())
                            .replace("{streak}", String.valueOf(newStreak));
                    
                    class_2561 broadcast = class_2561.method_43470("§8[§6MCC§8] §e" + msg).method_27692(class_124.field_1054);
                    
                    if (newStreak >= CobbleChallengeConfig.epicStreakThreshold) {
                        String epicMsg = CobbleChallengeConfig.streakMessageEpic
                                .replace("{player}", player.method_5477().getString())
                                .replace("{streak}", String.valueOf(newStreak));
                        broadcast = class_2561.method_43470("§8[§6MCC§8] §c§l" + epicMsg);
                    }
                    if (player.method_5682() != null) {
                        player.method_5682().method_3760().method_43514(broadcast, false);
                    }
                }
            } else {
                // Rewards only (no streak)
                giveRewards(player, info.level(), 0);
                
                // Award Challenge Points (no streak bonus)
                int pointsEarned = RewardHelper.calculateReward(info.level());
                // Base formula without streak input, so a non-qualifying win never earns bonus
                // points.
                PointManager.addPoints(player.method_5667(), pointsEarned);
                int totalPoints = PointManager.getPoints(player.method_5667());
                
                ServerPlayNetworking.send(player, new SyncPointsPayload(totalPoints));
                
                player.method_7353(class_2561.method_43470("§a[+] You earned " + pointsEarned + " Challenge Points! §7(Total: " + totalPoints + ")").method_27692(class_124.field_1060), false);
                
                // Reports only the first failing condition, checked in the order sync, level, IVs,
                // legendaries. A synced Level 40 challenge with Max IVs reports only the level
                // reason.
                if (!info.levelSync()) {
                    player.method_7353(class_2561.method_43470("[!] Streak invalid: Level Sync MUST be ON.").method_27695(class_124.field_1061, class_124.field_1056), false);
                } else if (info.level() < 50) {
                    player.method_7353(class_2561.method_43470("[!] Streak invalid: Level MUST be 50 or higher.").method_27695(class_124.field_1061, class_124.field_1056), false);
                } else if (info.maxIVs()) {
                    player.method_7353(class_2561.method_43470("[!] Streak invalid: Max IVs MUST be OFF (Random IVs).").method_27695(class_124.field_1061, class_124.field_1056), false);
                } else if (info.allowLegendaries()) {
                    player.method_7353(class_2561.method_43470("[!] Streak invalid: Legendaries MUST be OFF.").method_27695(class_124.field_1061, class_124.field_1056), false);
                } else {
                    player.method_7353(class_2561.method_43470("This challenge does not count toward win streaks.").method_27695(class_124.field_1061, class_124.field_1056), false);
                }
            }
            CobbleChallengeMod.LOGGER.info("Player {} won challenge level {}", player.method_5477().getString(), info.level());
        }
    }

    /**
     * Unlike a victory, a defeat awards nothing. The streak resets only if the lost challenge
     * would itself have qualified, so losing a Level 40 challenge, or one with legendaries on,
     * leaves an existing streak untouched.
     */
    public static void handleDefeat(class_3222 player) {
        ChallengeInfo info = activeChallenges.remove(player.method_5667());
        if (info != null) {
            if (info.levelSync() && info.originalLevels() != null) {
                restoreLevels(player, info.originalLevels());
                player.method_7353(class_2561.method_30163("§dYour Pokemon levels have been restored!"), false);
            }
            despawnTempById(player, info.tempTrainerEntityId(), info.tempTrainerId);
            
            player.method_7353(class_2561.method_30163("§c§l--- DEFEAT! ---"), false);
            player.method_7353(class_2561.method_30163("§7You lost the Level " + info.level() + " challenge. Better luck next time!"), false);
            player.method_7353(class_2561.method_30163("§eTalk to the NPC to try again."), false);
            
            // Read before resetting so the broadcast can name the streak that was lost.
            int currentStreak = StreakManager.getStreak(player.method_5667());
            boolean qualifies = info.levelSync() && info.level() >= 50 && !info.maxIVs() && !info.allowLegendaries();
            
            if (currentStreak > 0 && qualifies && CobbleChallengeConfig.enableStreaks) {
                StreakManager.resetStreak(player.method_5667());
                // Tells the client the streak is now 0 so its display matches the server.
                ServerPlayNetworking.send(player, new SyncStreakPayload(0));
                
                if (CobbleChallengeConfig.announceStreaks && player.method_5682() != null) {
                    class_2561 broadcast = class_2561.method_43470("§8[§6MCC§8] §c" + player.method_5477().getString() + " lost their streak of " + currentStreak + " wins!");
                    player.method_5682().method_3760().method_43514(broadcast, false);
                }
            }
            CobbleChallengeMod.LOGGER.info("Player {} lost challenge level {}", player.method_5477().getString(), info.level());
        }
    }

    /**
     * Uses the same cleanup and streak rule as a defeat, but sends the player no chat messages and
     * no streak sync packet; only the server broadcast and the logs report it.
     */
    public static void handleDisconnect(class_3222 player) {
        ChallengeInfo info = activeChallenges.remove(player.method_5667());
        if (info != null) {
            if (info.levelSync() && info.originalLevels() != null) {
                restoreLevels(player, info.originalLevels());
                CobbleChallengeMod.LOGGER.info("Player {} disconnected during challenge. Levels restored.", player.method_5477().getString());
            }
            despawnTempById(player, info.tempTrainerEntityId(), info.tempTrainerId);
            
            int currentStreak = StreakManager.getStreak(player.method_5667());
            boolean qualifies = info.levelSync() && info.level() >= 50 && !info.maxIVs() && !info.allowLegendaries();
            
            if (currentStreak > 0 && qualifies && CobbleChallengeConfig.enableStreaks) {
                StreakManager.resetStreak(player.method_5667());
                if (CobbleChallengeConfig.announceStreaks && player.method_5682() != null) {
                    class_2561 broadcast = class_2561.method_43470("§8[§6MCC§8] §c" + player.method_5477().getString() + " disconnected and lost their streak of " + currentStreak + " wins!");
                    player.method_5682().method_3760().method_43514(broadcast, false);
                }
            }
            CobbleChallengeMod.LOGGER.info("Cleaned up challenge for disconnected player {}", player.method_5477().getString());
        }
    }

    /**
     * True from the moment startBattle stores the record until an outcome handler or
     * cleanupChallenge removes it.
     */
    public static boolean hasActiveChallenge(class_3222 player) {
        return activeChallenges.containsKey(player.method_5667());
    }

    /**
     * Sets every occupied slot to targetLevel, whether that raises or lowers it, and returns the
     * prior levels indexed by slot so restoreLevels can put each back. Any exception returns null,
     * which callers treat as no sync to undo.
     */
    private static int[] applyLevelSync(class_3222 player, int targetLevel) {
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            int size = party.size();
            int[] originalLevels = new int[size];
            
            for (int i = 0; i < size; i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null) {
                    originalLevels[i] = pokemon.getLevel();
                    pokemon.setLevel(targetLevel);
                    CobbleChallengeMod.LOGGER.info("Level Sync: {} {} -> Lv {}", 
                        pokemon.getSpecies().getName(), originalLevels[i], targetLevel);
                } else {
                    // Marker that restoreLevels skips, since it restores only entries above 0.
                    originalLevels[i] = -1;
                }
            }
            
            return originalLevels;
        } catch (Exception e) {
            CobbleChallengeMod.LOGGER.error("Failed to apply Level Sync", e);
            return null;
        }
    }

    /**
     * Walks only the slots present in both the party and the array, so a party whose size changed
     * since sync cannot overrun the array. A slot whose saved value is -1, or whose Pokémon is
     * gone, is skipped. Levels are restored by slot position, not by which Pokémon sits there.
     */
    private static void restoreLevels(class_3222 player, int[] originalLevels) {
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            int size = Math.min(party.size(), originalLevels.length);
            
            for (int i = 0; i < size; i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null && originalLevels[i] > 0) {
                    pokemon.setLevel(originalLevels[i]);
                    CobbleChallengeMod.LOGGER.info("Level Restore: {} -> Lv {}", 
                        pokemon.getSpecies().getName(), originalLevels[i]);
                }
            }
        } catch (Exception e) {
            // On failure the party keeps the synced levels, and the player is only warned.
            CobbleChallengeMod.LOGGER.error("Failed to restore levels! This is critical.", e);
            player.method_7353(class_2561.method_30163("§c§lWARNING: Failed to restore Pokemon levels! Please relog."), false);
        }
    }

    /**
     * Undo used when a start attempt fails: it restores levels and unregisters the NPC, with no
     * outcome messages and no streak change.
     */
    private static void cleanupChallenge(class_3222 player) {
        ChallengeInfo info = activeChallenges.remove(player.method_5667());
        if (info != null) {
            if (info.levelSync() && info.originalLevels() != null) {
                restoreLevels(player, info.originalLevels());
                player.method_7353(class_2561.method_30163("§dYour Pokemon levels have been restored!"), false);
            }
            despawnTempById(player, info.tempTrainerEntityId(), info.tempTrainerId);
        }
    }

    /**
     * An entityId of -1 skips the entity lookup. The trainer registration is dropped either way,
     * and errors from the unregister call are swallowed so cleanup runs to the end.
     */
    private static void despawnTempById(class_3222 player, int entityId, String trainerId) {
        if (entityId != -1) {
            class_1297 entity = player.method_51469().method_8469(entityId);
            if (entity != null) {
                entity.method_31472();
                CobbleChallengeMod.LOGGER.info("Despawned temp trainer entity");
            }
        }
        try {
            RCTApi api = RCTApi.getInstance("cobble_challenge");
            api.getTrainerRegistry().unregisterById(trainerId);
        } catch (Exception e) {}
    }

    /**
     * Fills up to six slots. Each slot retries up to 50 times when generation throws or, with
     * legendaries off, yields a species labelled legendary, mythical or ultra_beast. A slot that
     * fails all 50 attempts is left out, so the array can be shorter than six, and every kept
     * Pokémon is then evolved to suit its level.
     */
    private static Pokemon[] generateRandomTeam(int level, boolean maxIVs, boolean allowLegendaries) {
        List<Pokemon> team = new ArrayList<>();
        // With maxIVs at level 50, the properties string becomes "random level=50 ivs=31".
        String ivPart = maxIVs ? " ivs=31" : "";
        
        for (int i = 0; i < 6; i++) {
            Pokemon pokemon = null;
            int attempts = 0;
            while (attempts < 50) {
                try {
                    String propertiesString = "random level=" + level + ivPart;
                    PokemonProperties properties = PokemonProperties.Companion.parse(propertiesString);
                    pokemon = properties.create();
                    if (!allowLegendaries && pokemon != null) {
                        var species = pokemon.getSpecies();
                        var labels = species.getLabels();
                        if (labels.contains("legendary") || labels.contains("mythical") || labels.contains("ultra_beast")) {
                            pokemon = null;
                            attempts++;
                            continue;
                        }
                    }
                    // Reached with an accepted Pokémon, or when create() returned null, in which
                    // case the slot stays empty without further attempts.
                    break;
                } catch (Exception e) {
                    CobbleChallengeMod.LOGGER.warn("Failed to generate random pokemon (attempt {}): {}", attempts, e.getMessage());
                    attempts++;
                }
            }
            if (pokemon != null) {
                pokemon = evolveToAppropriateStage(pokemon);
                team.add(pokemon);
            }
        }
        return team.toArray(new Pokemon[0]);
    }

    /**
     * Evolves a Pokémon in place, step by step, while some evolution fits its unchanging level,
     * for at most five steps. Each step prefers the level-based evolution with the highest
     * requirement not above the current level. An evolution with no level requirement is only a
     * fallback, used from level 36 up. Example: at level 40, a species evolving at 16 into one
     * evolving at 36 takes both steps, then stops when the final form has no evolutions.
     */
    private static Pokemon evolveToAppropriateStage(Pokemon pokemon) {
        int currentLevel = pokemon.getLevel();
        // Bounds the loop even if evolution data leads back to an earlier species.
        int maxEvolutions = 5;
        int evolutionCount = 0;
        
        while (evolutionCount < maxEvolutions) {
            Species currentSpecies = pokemon.getSpecies();
            Set<Evolution> evolutions = currentSpecies.getEvolutions();
            
            if (evolutions == null || evolutions.isEmpty()) {
                break;
            }

            Evolution bestEvolution = null;
            int bestRequiredLevel = -1;

            for (Evolution evolution : evolutions) {
                Set<Requirement> reqs = evolution.getRequirements();
                boolean hasLevelReq = false;
                int requiredLevel = 0;

                if (reqs != null) {
                    for (Requirement req : reqs) {
                        // Only the first LevelRequirement in an evolution's set is read.
                        if (req instanceof LevelRequirement levelReq) {
                            hasLevelReq = true;
                            requiredLevel = levelReq.getMinLevel();
                            break;
                        }
                    }
                }

                if (hasLevelReq) {
                    if (currentLevel >= requiredLevel) {
                        // Among qualifying level evolutions the highest requirement wins: at level
                        // 35, with candidates at 20 and 30, the one at 30 is chosen.
                        if (requiredLevel > bestRequiredLevel) {
                            bestRequiredLevel = requiredLevel;
                            bestEvolution = evolution;
                        }
                    }
                } else {
                    // Taken only if nothing has been chosen yet. It sets the best to 0, so a later
                    // level-based candidate with a positive requirement still replaces it, while a
                    // second non-level evolution does not.
                    if (currentLevel >= NON_LEVEL_EVOLUTION_THRESHOLD && bestRequiredLevel < 0) {
                        bestEvolution = evolution;
                        bestRequiredLevel = 0;
                    }
                }
            }

            // No candidate fits, so the Pokémon keeps its current form.
            if (bestEvolution == null) {
                break;
            }

            try {
                PokemonProperties result = bestEvolution.getResult();
                if (result != null && result.getSpecies() != null) {
                    // The species is looked up by the name in the result properties; an unknown
                    // name ends evolution rather than failing the team.
                    Species evolvedSpecies = PokemonSpecies.getByName(result.getSpecies());
                    if (evolvedSpecies != null) {
                        String oldName = currentSpecies.getName();
                        pokemon.setSpecies(evolvedSpecies);
                        CobbleChallengeMod.LOGGER.info("Auto-evolved {} -> {} (level {})", 
                            oldName, evolvedSpecies.getName(), currentLevel);
                        evolutionCount++;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } catch (Exception e) {
                CobbleChallengeMod.LOGGER.warn("Failed to auto-evolve {}: {}", 
                    currentSpecies.getName(), e.getMessage());
                break;
            }
        }

        return pokemon;
    }

    /**
     * Public pass-through to RewardHelper.calculateReward.
     */
    public static int calculateReward(int level) {
        return RewardHelper.calculateReward(level);
    }

    /**
     * Pays one relic coin per challenge level, so a Level 70 win gives 70 coins. Streak rewards
     * are added only when streak is above 0, which handleVictory passes only for streak-qualifying
     * wins.
     */
    private static void giveRewards(class_3222 player, int level, int streak) {
        int baseReward = level;
        
        class_2960 relicCoinId = class_2960.method_60655("cobblemon", "relic_coin");
        class_1935 relicCoinItem = class_7923.field_41178.method_10223(relicCoinId);
        class_1799 reward = new class_1799(relicCoinItem, baseReward);

        // If adding to the inventory reports failure, the coins are dropped for the player
        // instead, with a different message.
        if (player.method_31548().method_7394(reward)) {
             player.method_7353(class_2561.method_30163("§6§l*** VICTORY! ***"), false);
             player.method_7353(class_2561.method_30163("§eYou received " + baseReward + " Relic Coins!"), false);
            
        } else {
           player.method_7328(reward, true);
            player.method_7353(class_2561.method_30163("§6§l*** VICTORY! ***"), false);
            player.method_7353(class_2561.method_30163("§e" + baseReward + " Relic Coins dropped on ground."), false);
        }

        if (streak > 0) {
            RewardHelper.giveStreakRewards(player, streak);
        }
    }
}
