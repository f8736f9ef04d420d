/*
 * Drives the mod end to end through the host console: a test makes a player on the console's
 * client, spawns or right-clicks an NPC, clicks screen buttons by label and then forces a win,
 * loss or leave with console commands. One server is started for the whole class and every player,
 * point balance and streak stays on it, so each test uses its own player names. Host.client
 * replaces the previous client player, so the helpers that open screens act for the most recent
 * challenger. Checks read chat lines, item counts, party levels, the static client fields of
 * ChallengeScreen and the RCT battle manager.
 */
package com.example.cobblechallenge;

import static com.example.cobblechallenge.Host.act;
import static com.example.cobblechallenge.Host.chat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.requirements.LevelRequirement;
import com.example.cobblechallenge.client.gui.ChallengeScreen;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;
import com.example.cobblechallenge.logic.BattleHandler;
import com.example.cobblechallenge.registry.ModEntities;
import com.example.cobblechallenge.util.CobbleChallengeConfig;
import com.example.cobblechallenge.util.PointManager;
import com.example.cobblechallenge.util.StreakManager;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleManager;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Opening the challenge screen, starting, winning, losing and leaving challenges, NPC skins. */
class ChallengeFlowTest {
    /**
     * Runs once before all tests, which share the server and its config folder.
     */
    @BeforeAll
    static void start() throws Exception {
        Host.start();
    }

    /** A new op on the client, with a level 20 and a level 12 Pokemon. */
    static class_3222 challenger(String name) {
        // The player is made op; openNpc has this player type /challenger npc spawn.
        class_3222 player = Host.client(name, true);
        // Levels 20 and 12 are the values later checks expect once a battle ends, showing that a
        // synced party was put back.
        act("pokegive " + name + " charmander level=20", "pokegive " + name + " pikachu level=12");
        return player;
    }

    /** Spawns a Challenge NPC at the client player and right-clicks it. */
    static ChallengeNpcEntity openNpc(String name, String level) {
        // An empty level string spawns an NPC without a fixed level, which opens the screen with
        // the level picker.
        act(name + " /challenger npc spawn " + level);
        class_3222 player = Host.player(name);
        // Earlier NPCs near the same player are still in the searched box, so the last match is
        // taken as the one just spawned; temporary NPCs are left out.
        List<ChallengeNpcEntity> npcs = player.method_37908().method_8390(ChallengeNpcEntity.class,
                player.method_5829(), npc -> !npc.isTemporary());
        ChallengeNpcEntity npc = npcs.get(npcs.size() - 1);
        // "use" right-clicks the entity with this method_5628 value as the client player.
        act("use " + npc.method_5628());
        return npc;
    }

    /** Opens a fixed-level NPC, clicks the given buttons, then START; returns the NPC. */
    static ChallengeNpcEntity startChallenge(String name, int level, String... clicks) {
        ChallengeNpcEntity npc = openNpc(name, String.valueOf(level));
        // Each click names a button label, such as "Max IVs", "Lv Sync", "Double" or "Legends".
        for (String click : clicks) act("click " + click);
        act("click START");
        return npc;
    }

    static PlayerPartyStore party(String name) { return Cobblemon.INSTANCE.getStorage().getParty(Host.player(name)); }

    /**
     * Item names are given without a namespace, as in "relic_coin".
     */
    static int items(String name, String item) {
        return ShopTest.count(Host.player(name), item);
    }

    static boolean chatHas(String name, String text) { return chat(name).stream().anyMatch(line -> line.contains(text)); }

    @Test
    void rightClickOnAChallengeNpcOpensTheChallengeScreen() {
        challenger("Clicker");
        openNpc("Clicker", "");
        assertInstanceOf(ChallengeScreen.class, Host.screen());
        String shown = act("screen");
        // The Lv 10 and Lv 100 buttons only show in picker mode, which an NPC without a level
        // opens.
        assertTrue(shown.contains("⚡ COBBLE CHALLENGE ⚡") && shown.contains("\"Lv 10\"") && shown.contains("\"Lv 100\""));
        // Counts occurrences of "background blur" by splitting with limit -1, which keeps trailing
        // empty parts; one occurrence at the very end still gives two parts, so the count is 1.
        assertEquals(1, shown.split("background blur", -1).length - 1);
        assertFalse(shown.contains("MISSING"));

        // A fixed level locks the screen: the title names level 70 and the picker buttons are
        // gone.
        openNpc("Clicker", "70");
        shown = act("screen");
        assertTrue(shown.contains("⚡ LEVEL 70 CHALLENGE ⚡"));
        assertFalse(shown.contains("\"Lv 10\""));

        ChallengeNpcEntity temporary = new ChallengeNpcEntity(ModEntities.CHALLENGE_NPC, Host.server.getOverworld());
        temporary.setTemporary(true);
        Host.server.getOverworld().method_8649(temporary);
        // The screen is closed first so the null check below proves the temporary NPC opened
        // nothing.
        class_310.method_1551().method_1507(null);
        // The host prints PASS as the result of a use that the NPC did not handle.
        assertTrue(act("use " + temporary.method_5628()).contains("PASS"));
        assertNull(Host.screen());
    }

    /** Spawns a Cobblemon NPC of the class beside the client player, right-clicks it and returns what the host printed. */
    static String useCobblemonNpc(String npcClass) {
        // The third word of the spawnnpc output is the new entity's id, which is passed straight
        // to "use".
        return act("use " + act("spawnnpc " + npcClass).split(" ")[2]);
    }

    @Test
    void rightClickOnAMappedCobblemonNpcOpensItsLevel() {
        Host.client("Visitor", false);
        // Mapped Cobblemon NPC classes open a locked screen: scout_theo at level 10 and
        // champion_atlas at level 100.
        useCobblemonNpc("cobble_challenge:scout_theo");
        assertTrue(act("screen").contains("⚡ LEVEL 10 CHALLENGE ⚡"));
        useCobblemonNpc("cobble_challenge:champion_atlas");
        assertTrue(act("screen").contains("⚡ LEVEL 100 CHALLENGE ⚡"));

        class_310.method_1551().method_1507(null);
        // An NPC class with no mapping passes the click and opens no screen.
        assertTrue(useCobblemonNpc("other_pack:wanderer").contains("PASS"));
        assertNull(Host.screen());
    }

    @Test
    void challengeScreenNeedsALevelAndSendsTheChosenOptions() {
        class_3222 player = challenger("Picker");
        openNpc("Picker", "");
        // START stays inactive until a level is picked.
        assertTrue(act("screen").contains("\"Select a level first\" (inactive)"));

        act("click Lv 60");
        String shown = act("screen");
        // The reward shown for Lv 60 is 60 Relic Coins, one coin per level, as the win test later
        // confirms at level 50.
        assertTrue(shown.contains("\"✦ Lv 60\"") && shown.contains("★ Reward: 60 Relic Coins ★") && shown.contains("★★★☆☆ Hard"));
        assertTrue(shown.contains("WIN STREAK: 0") && shown.contains("Points Shop : 0"));
        // Level Sync starts on, so clicking "Lv Sync" turns it off while the other three toggles
        // turn on.
        act("click Max IVs", "click Legends", "click Lv Sync", "click Double");
        assertTrue(act("screen").contains("\"✔ Max IVs\""));
        act("click START");
        assertNull(Host.screen());
        assertTrue(chatHas("Picker", "VS §6§lThe Challenger §a- Double, Max IVs, Legendaries allowed"));
        // No "Level Sync ON" line, because the click above turned sync off.
        assertFalse(chatHas("Picker", "Level Sync ON"));
        assertTrue(BattleHandler.hasActiveChallenge(player));
    }

    @Test
    void startingABattleBuildsAnEvolvedTeamAndSyncsThePartyLevels() {
        class_3222 player = challenger("Battler");
        ChallengeNpcEntity npc = startChallenge("Battler", 50);
        RCTApi api = RCTApi.getInstance(CobbleChallengeMod.MOD_ID);
        BattleManager.Battle battle = api.getBattleManager().find(player);
        assertNotNull(battle);
        assertFalse(battle.doubleBattle());
        // The player's own trainer entry must exist, and the NPC's trainer id joins the NPC's and
        // the player's ids, giving each player a separate trainer for the same NPC.
        assertNotNull(api.getTrainerRegistry().getById(player.method_5845(), Trainer.class));
        assertEquals(battle.second(), api.getTrainerRegistry().getById(
                "challenge_npc_" + npc.method_5667() + "_" + player.method_5667(), TrainerNPC.class));
        assertEquals(6, battle.second().getTeam().size());
        for (Pokemon pokemon : battle.second().getTeam()) {
            assertEquals(50, pokemon.getLevel());
            assertTrue(pokemon.getSpecies().getLabels().contains("gen1"), pokemon.getSpecies().getName());
            for (Evolution evolution : pokemon.getSpecies().getEvolutions()) {
                // Every evolution left on a team species must need a level above 50, so no member
                // could still have evolved by level 50; an evolution with no level requirement
                // would also fail this check.
                assertTrue(evolution.getRequirements().stream().anyMatch(r -> r instanceof LevelRequirement l && l.getMinLevel() > 50),
                        pokemon.getSpecies().getName() + " should have evolved");
            }
        }
        // Level Sync is on by default, so during the battle both party Pokémon are raised to the
        // challenge level.
        assertEquals(50, party("Battler").get(0).getLevel());
        assertEquals(50, party("Battler").get(1).getLevel());

        // The win ends the first challenge; a second start would otherwise be refused while it is
        // still active.
        act("win Battler");
        // This time Lv Sync is clicked off, so the party keeps levels 20 and 12, Max IVs gives
        // every IV 31 and Double makes a double battle.
        startChallenge("Battler", 50, "Max IVs", "Lv Sync", "Double");
        battle = api.getBattleManager().find(player);
        assertTrue(battle.doubleBattle());
        assertTrue(battle.second().getTeam().stream().allMatch(p -> Arrays.stream(p.getIvs()).allMatch(iv -> iv == 31)));
        assertEquals(20, party("Battler").get(0).getLevel());
        assertEquals(12, party("Battler").get(1).getLevel());
    }

    @Test
    void startBattleRefusesBadRequestsAndUndoesAFailedStart() {
        // Host.join leaves this player off the client, so BattleHandler.startBattle is called
        // directly with level, NPC, maxIVs, allowLegendaries, levelSync and doubleBattle in that
        // order.
        class_3222 player = Host.join("Refused", true);
        act("pokegive Refused charmander level=20");
        ChallengeNpcEntity npc = new ChallengeNpcEntity(ModEntities.CHALLENGE_NPC, player.method_37908());
        player.method_37908().method_8649(npc);

        BattleHandler.startBattle(player, 35, npc, false, false, true, false);
        assertEquals("§cInvalid challenge level.", Host.lastChat("Refused"));
        BattleHandler.startBattle(player, 50, null, false, false, true, false);
        assertEquals("§cInvalid NPC entity.", Host.lastChat("Refused"));
        // One Pokémon is too few for a double battle.
        BattleHandler.startBattle(player, 50, npc, false, false, true, true);
        assertEquals("§cYou need at least 2 Pokémon for a Double Battle!", Host.lastChat("Refused"));

        class_3222 rival = Host.join("Rival", true);
        act("pokegive Rival charmander level=20");
        BattleHandler.startBattle(rival, 50, npc, false, false, false, false);
        // The second start by the same player, while the first challenge is active, is refused.
        BattleHandler.startBattle(rival, 50, npc, false, false, false, false);
        assertEquals("§cYou already have an active challenge! Finish it first.", Host.lastChat("Rival"));

        // This start fails while Rival's challenge against the same NPC is still running; the
        // failure must leave no active challenge and put the synced level back to 20.
        BattleHandler.startBattle(player, 50, npc, false, false, true, false);
        assertTrue(chatHas("Refused", "Failed to start battle. Are you already in a battle?"));
        assertFalse(BattleHandler.hasActiveChallenge(player));
        assertEquals(20, party("Refused").get(0).getLevel());

        // Empty is given no Pokémon, and starting a challenge fails with the same message.
        class_3222 empty = Host.client("Empty", true);
        startChallenge("Empty", 50);
        assertTrue(chatHas("Empty", "Failed to start battle. Are you already in a battle?"));
        assertFalse(BattleHandler.hasActiveChallenge(empty));
    }

    @Test
    void winningPaysCoinsAndPointsAndRaisesTheStreak() {
        challenger("Winner");
        startChallenge("Winner", 50);
        act("win Winner");
        // A level 50 win pays 50 Relic Coins and, with the default rewards, 15 + 4 * 15 = 75
        // points.
        assertEquals(50, items("Winner", "relic_coin"));
        assertEquals(75, PointManager.getPoints(Host.player("Winner").method_5667()));
        assertEquals(1, StreakManager.getStreak(Host.player("Winner").method_5667()));
        // The client copies of streak and points in ChallengeScreen follow the server's values.
        assertEquals(1, ChallengeScreen.currentClientStreak);
        assertEquals(75, ChallengeScreen.currentClientPoints);
        assertEquals(20, party("Winner").get(0).getLevel());
        assertTrue(chatHas("Winner", "Win Streak increased to 1! §7(Rewards at 5)"));

        class_3222 winner = Host.player("Winner");
        // With a full inventory, the coins of the next win must be dropped beside the player
        // instead.
        ShopTest.fillInventory(winner);
        startChallenge("Winner", 50);
        act("win Winner");
        assertTrue(chatHas("Winner", "§e50 Relic Coins dropped on ground."));
        // Looks for item entities in the player's box grown by one block on each side whose name
        // ends with "x cobblemon:relic_coin".
        assertTrue(winner.method_37908().method_8390(class_1542.class, winner.method_5829().method_1014(1), e -> true)
                .stream().anyMatch(drop -> drop.method_5477().getString().endsWith("x cobblemon:relic_coin")));
    }

    @Test
    void streakMilestonesBroadcastPayABonusAndGiveRareCandy() {
        challenger("Milestone");
        Host.join("Watcher", false);
        // A streak of 4 makes the next qualifying win the fifth.
        act("console /challenger streak set Milestone 4");
        startChallenge("Milestone", 50);
        act("win Milestone");
        assertTrue(chatHas("Watcher", "Milestone reached a 5 win streak!"));
        // At a streak of 5 the bonus is 10%: 75 + 75 * 10 / 100 = 75 + 7 = 82, the half point
        // rounded down.
        assertEquals(82, PointManager.getPoints(Host.player("Milestone").method_5667()));
        assertTrue(chatHas("Milestone", "(+10% streak bonus)"));
        // One Rare Candy at streak 5, since 5 / 5 = 1.
        assertEquals(1, items("Milestone", "rare_candy"));
        int heard = chat("Watcher").size();
        startChallenge("Milestone", 50);
        act("win Milestone");
        // A streak of 6 is no milestone, so Watcher hears nothing new.
        assertEquals(heard, chat("Watcher").size());

        act("console /challenger streak set Milestone 14");
        startChallenge("Milestone", 50);
        act("win Milestone");
        assertTrue(chatHas("Watcher", ">>> Milestone is dominating the arena (15 win streak) <<<!"));
        // Reaching 15 gives 15 / 5 = 3 more candies on top of the first one, 4 in all.
        assertEquals(4, items("Milestone", "rare_candy"));
    }

    @Test
    void aWinOutsideTheStreakRuleReportsTheFirstFailingCondition() {
        class_3222 player = challenger("Ruled");
        // Each case gives a level, comma-separated clicks and the reason expected; the last case
        // breaks two rules and expects the Level Sync message, showing that rule is checked before
        // the level one.
        String[][] cases = {
            {"50", "Lv Sync", "Level Sync MUST be ON."},
            {"40", "", "Level MUST be 50 or higher."},
            {"50", "Max IVs", "Max IVs MUST be OFF (Random IVs)."},
            {"50", "Legends", "Legendaries MUST be OFF."},
            {"40", "Lv Sync,Max IVs", "Level Sync MUST be ON."},
        };
        for (String[] c : cases) {
            // An empty click string becomes no clicks, because splitting "" would give one empty
            // label.
            startChallenge("Ruled", Integer.parseInt(c[0]), c[1].isEmpty() ? new String[0] : c[1].split(","));
            act("win Ruled");
            assertEquals("[!] Streak invalid: " + c[2], Host.lastChat("Ruled"));
        }
        // Config fields are static and shared by every test on this server, so the switch is put
        // back in finally.
        CobbleChallengeConfig.enableStreaks = false;
        try {
            startChallenge("Ruled", 50);
            act("win Ruled");
            assertEquals("This challenge does not count toward win streaks.", Host.lastChat("Ruled"));
        } finally {
            CobbleChallengeConfig.enableStreaks = true;
        }
        // None of the wins above counted, so the streak never left 0.
        assertEquals(0, StreakManager.getStreak(player.method_5667()));
    }

    @Test
    void losingAQualifyingChallengeResetsTheStreak() {
        class_3222 player = challenger("Loser");
        Host.join("Onlooker", false);
        act("console /challenger streak set Loser 3");
        // A level 40 challenge does not qualify, so losing it keeps the streak at 3.
        startChallenge("Loser", 40);
        act("lose Loser");
        assertEquals(3, StreakManager.getStreak(player.method_5667()));

        startChallenge("Loser", 50);
        act("lose Loser");
        assertTrue(chatHas("Loser", "§c§l--- DEFEAT! ---"));
        assertEquals(0, StreakManager.getStreak(player.method_5667()));
        assertEquals(0, ChallengeScreen.currentClientStreak);
        assertTrue(chatHas("Onlooker", "Loser lost their streak of 3 wins!"));
        // The party level is put back to 20 after the loss as well.
        assertEquals(20, party("Loser").get(0).getLevel());
    }

    @Test
    void leavingDuringAQualifyingChallengeCostsTheStreakWhenStreaksAreOn() {
        class_3222 player = challenger("Quitter");
        Host.join("Bystander", false);
        act("console /challenger streak set Quitter 2");
        startChallenge("Quitter", 50);
        act("leave Quitter");
        assertEquals(0, StreakManager.getStreak(player.method_5667()));
        assertTrue(chatHas("Bystander", "Quitter disconnected and lost their streak of 2 wins!"));
        // The party still returns to level 20 after the player has left.
        assertEquals(20, Cobblemon.INSTANCE.getStorage().getParty(player).get(0).getLevel());

        // Rejoining on the client gives a new player object; the streak is read by the id of the
        // first one.
        class_3222 again = Host.client("Quitter", true);
        act("console /challenger streak set Quitter 2");
        startChallenge("Quitter", 40);
        act("leave Quitter");
        // Leaving a level 40 challenge costs nothing.
        assertEquals(2, StreakManager.getStreak(player.method_5667()));

        again = Host.client("Quitter", true);
        CobbleChallengeConfig.enableStreaks = false;
        try {
            startChallenge("Quitter", 50);
            // With streaks off, a challenge still starts, but leaving it keeps the streak at 2.
            assertTrue(BattleHandler.hasActiveChallenge(again));
            act("leave Quitter");
        } finally {
            CobbleChallengeConfig.enableStreaks = true;
        }
        assertEquals(2, StreakManager.getStreak(player.method_5667()));
    }

    @Test
    void challengeNpcsRenderWithTheSkinOfTheirLevel() {
        challenger("Painter");
        // Each NPC is moved to x = 1e6 so the next openNpc search no longer finds it and its
        // position appears as a fixed value in the listing.
        openNpc("Painter", "50").method_5808(1e6, 64, 0, 0, 0);
        openNpc("Painter", "").method_5808(1e6, 64, 0, 0, 0);
        // An NPC spawned at level 30 and then set to 37 takes its name and skin from 37.
        openNpc("Painter", "30").setFixedLevel(37);
        String listed = act("entities");
        assertTrue(listed.contains("\"Challenge Lv 50\" at 1000000.0 64.0 0.0 texture cobble_challenge:textures/npcs/veteran_blaze/veteran_blaze.png"));
        // An NPC without a level keeps the default entity name and texture.
        assertTrue(listed.contains("\"cobble_challenge:challenge_npc\" at 1000000.0 64.0 0.0 texture cobble_challenge:textures/entity/challenge_npc.png"));
        assertTrue(listed.contains("\"Challenge Lv 37\" at ") && listed.contains("texture cobble_challenge:textures/npcs/ace_kai/ace_kai.png"));
        assertFalse(listed.contains("MISSING"));
    }
}
