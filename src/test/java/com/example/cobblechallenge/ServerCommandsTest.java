/*
 * Drives one shared server and client through Host, where act runs scripted lines such as "Name
 * /challenger ..." or "console ..." and lastChat reads a player's latest chat line. Results are
 * checked against PointManager, StreakManager, nearby entities and the static client fields of
 * ChallengeScreen. The server starts once for the class with seeded point and streak files, so
 * each test joins a player with its own name to keep balances apart. Tests that change static
 * config or rewrite the config file put it back in a finally block, because later tests share that
 * state.
 */
package com.example.cobblechallenge;

import static com.example.cobblechallenge.Host.act;
import static com.example.cobblechallenge.Host.lastChat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cobblechallenge.client.gui.ChallengeScreen;
import com.example.cobblechallenge.client.gui.ChallengeShopScreen;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;
import com.example.cobblechallenge.registry.ModEntities;
import com.example.cobblechallenge.util.CobbleChallengeConfig;
import com.example.cobblechallenge.util.PointManager;
import com.example.cobblechallenge.util.StreakManager;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start, the /challenger commands, joining and NPC saving. */
class ServerCommandsTest {
    /**
     * Name-based UUID of the text OfflinePlayer:Stored, which is how offline-mode servers derive
     * player ids, so the seeded entries belong to whoever later joins as Stored.
     */
    private static final UUID STORED = UUID.nameUUIDFromBytes("OfflinePlayer:Stored".getBytes(StandardCharsets.UTF_8));

    @BeforeAll
    static void start() throws Exception {
        Host.start("cobble_challenge_points.json", "{\"" + STORED + "\": 120}",
                "cobble_challenge_streaks.json", "{\"" + STORED + "\": 7}");
    }

    static List<ChallengeNpcEntity> npcsNear(class_3222 player) {
        // Returns every ChallengeNpcEntity in the box around the player grown by 10 on each side;
        // the tests rely on this list coming back in spawn order.
        return player.method_37908().method_8390(ChallengeNpcEntity.class, player.method_5829().method_1014(10.0), npc -> true);
    }

    @Test
    void startWritesConfigAndLoadsStoredStreaksAndPoints() throws Exception {
        assertTrue(Host.config().contains("\"_comment_pointRewards\""));
        assertTrue(Host.config().contains("\"priceShinyfy\": 25000"));
        assertEquals(120, PointManager.getPoints(STORED));
        assertEquals(7, StreakManager.getStreak(STORED));
    }

    @Test
    void joinSendsStoredStreakAndPointsToTheClient() {
        // The second argument is the operator flag; joining with a client should push the stored
        // streak of 7 and the 120 points into ChallengeScreen's fields.
        Host.client("Stored", false);
        assertEquals(7, ChallengeScreen.currentClientStreak);
        assertEquals(120, ChallengeScreen.currentClientPoints);
    }

    @Test
    void npcSpawnTakesMultiplesOfTenAndNeedsOp() {
        class_3222 op = Host.join("Spawner", true);
        // A spawn without a level gives fixed level 0, so this leaves two NPCs, listed as [50, 0].
        act("Spawner /challenger npc spawn 50", "Spawner /challenger npc spawn");
        List<ChallengeNpcEntity> npcs = npcsNear(op);
        assertEquals(List.of(50, 0), npcs.stream().map(ChallengeNpcEntity::getFixedLevel).toList());
        assertEquals("Challenge Lv 50", npcs.get(0).method_5797().getString());

        // 35 is not a multiple of 10, so the command is refused and the count stays at 2.
        act("Spawner /challenger npc spawn 35");
        assertEquals("Level must be a multiple of 10 (10, 20, ..., 100)", lastChat("Spawner"));
        assertEquals(2, npcsNear(op).size());
        class_3222 guest = Host.join("Guest", false);
        act("Guest /challenger npc spawn 50");
        assertTrue(npcsNear(guest).isEmpty());
    }

    @Test
    void npcRemoveTakesTheNearestNonTemporaryNpc() {
        class_3222 op = Host.join("Remover", true);
        // Layout along x from here: Lv 30 at x, the temporary NPC at x+3, Lv 60 at x+4 and Lv 90
        // at x+16, with the operator ending at x+3.
        double x = op.method_23317();
        act("Remover /challenger npc spawn 30");
        ChallengeNpcEntity temporary = new ChallengeNpcEntity(ModEntities.CHALLENGE_NPC, op.method_37908());
        temporary.setTemporary(true);
        temporary.method_5808(x + 3, 64, 0, 0, 0);
        op.method_37908().method_8649(temporary);
        op.method_5808(x + 4, 64, 0, 0, 0);
        act("Remover /challenger npc spawn 60");
        op.method_5808(x + 16, 64, 0, 0, 0);
        act("Remover /challenger npc spawn 90");
        op.method_5808(x + 3, 64, 0, 0, 0);

        // From x+3 the distances are 0 (temporary, skipped), 1 (Lv 60), 3 (Lv 30) and 13 (Lv 90),
        // so removal goes Lv 60, then Lv 30, then nothing, because 13 is past the 10-block limit.
        act("Remover /challenger npc remove");
        assertEquals("Challenge NPC (Lv 60) removed!", lastChat("Remover"));
        act("Remover /challenger npc remove");
        assertEquals("Challenge NPC (Lv 30) removed!", lastChat("Remover"));
        act("Remover /challenger npc remove");
        assertEquals("No Challenge NPC found within 10 blocks.", lastChat("Remover"));
        assertEquals(List.of(temporary), npcsNear(op));
        op.method_5808(x + 16, 64, 0, 0, 0);
        // At x+16 the Lv 90 NPC is in range and the temporary one is 13 away, so only the Lv 90
        // NPC is listed.
        assertEquals(List.of(90), npcsNear(op).stream().map(ChallengeNpcEntity::getFixedLevel).toList());
    }

    @Test
    void pointsCommandsChangeTheBalanceAndSyncTheClient() {
        class_3222 banker = Host.client("Banker", true);
        // Banker starts at 0, so add 100, remove 30 and set 5 move the balance through 100, 70 and
        // 5, and each change has to reach the client field.
        act("Banker /challenger points add Banker 100");
        assertEquals(100, ChallengeScreen.currentClientPoints);
        act("Banker /challenger points remove Banker 30");
        assertEquals(70, ChallengeScreen.currentClientPoints);
        act("Banker /challenger points set Banker 5");
        assertEquals(5, ChallengeScreen.currentClientPoints);
        act("Banker /challenger points get Banker");
        assertEquals("§6[Challenger] §eBanker§6 has §e5§6 Challenge Points.", lastChat("Banker"));
        assertEquals(5, PointManager.getPoints(banker.method_5667()));

        act("Banker /challenger points add Nobody 5");
        assertTrue(lastChat("Banker").startsWith("Command failed: "));
        Host.join("Cheater", false);
        act("Cheater /challenger points set Banker 900");
        assertEquals(5, PointManager.getPoints(banker.method_5667()));
    }

    @Test
    void streakShowsForAnyoneAndIsSetByOpsOnly() {
        class_3222 streaker = Host.client("Streaker", false);
        Host.join("Judge", true);
        act("Streaker /challenger streak");
        assertEquals("§6[Challenger] §eYour current win streak: §a0", lastChat("Streaker"));
        act("Judge /challenger streak set Streaker 9");
        assertEquals(9, StreakManager.getStreak(streaker.method_5667()));
        assertEquals(9, ChallengeScreen.currentClientStreak);
        act("Streaker /challenger streak set Streaker 50");
        assertEquals(9, StreakManager.getStreak(streaker.method_5667()));
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        String original = Host.config();
        try {
            // This rewrites only the file; replace needs the exact text "priceMysteryBox": 250,
            // otherwise nothing changes and the later check for 99 fails.
            Host.writeConfig(original.replace("\"priceMysteryBox\": 250", "\"priceMysteryBox\": 99"));
            Host.join("Meddler", false);
            act("Meddler /challenger reload");
            assertEquals(250, CobbleChallengeConfig.priceMysteryBox);
            act("console /challenger reload");
            assertEquals(99, CobbleChallengeConfig.priceMysteryBox);
        } finally {
            // Restores the file and reloads it so that later tests see the price of 250 again.
            Host.writeConfig(original);
            act("console /challenger reload");
        }
    }

    @Test
    void shopCommandOpensTheShopUnlessSwitchedOff() {
        Host.client("Shopper", false);
        act("Shopper /challenger shop");
        assertInstanceOf(ChallengeShopScreen.class, Host.screen());
        // Clears the client screen, so the final null check passes only if neither refused command
        // opens the shop.
        class_310.method_1551().method_1507(null);
        try {
            CobbleChallengeConfig.enableCommandShop = false;
            act("Shopper /challenger shop");
            assertEquals("Opening the shop via command is disabled on this server.", lastChat("Shopper"));
            // With the whole shop off as well, its message takes precedence even though the
            // command switch is still off.
            CobbleChallengeConfig.enableShop = false;
            act("Shopper /challenger shop");
            assertEquals("The shop is currently disabled on this server.", lastChat("Shopper"));
            assertNull(Host.screen());
        } finally {
            CobbleChallengeConfig.enableShop = true;
            CobbleChallengeConfig.enableCommandShop = true;
        }
    }

    @Test
    void npcKeepsItsLevelThroughSaveAndLoadAndATemporaryOneGoes() {
        class_3222 op = Host.join("Keeper", true);
        act("Keeper /challenger npc spawn 70", "Keeper /challenger npc spawn 20");
        // Index 1 is the Lv 20 NPC because the list follows spawn order; marking it temporary
        // means it must not come back after the restart.
        npcsNear(op).get(1).setTemporary(true);
        act("restart");
        List<ChallengeNpcEntity> npcs = npcsNear(op);
        assertEquals(1, npcs.size());
        assertEquals(70, npcs.get(0).getFixedLevel());
        assertEquals("Challenge Lv 70", npcs.get(0).method_5797().getString());
    }
}
