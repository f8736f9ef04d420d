/*
 * Calls the config and reward methods directly with no server started, switching static config
 * fields for one check and setting them back afterwards. Config and streak files are read from and
 * written to the config folder of the working directory.
 */
package com.example.cobblechallenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cobblechallenge.util.CobbleChallengeConfig;
import com.example.cobblechallenge.util.RewardHelper;
import com.example.cobblechallenge.util.StreakManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** The discount and point formulas, loading a config file that is partial or has a wrong-typed value, and a broken streaks file. */
class RulesTest {
    @Test
    void discountIsFivePercentPerFiveWinsUpToTwentyFiveRoundedInTheShopsFavour() {
        // At streak 10 the discount is (10 / 5) * 5 = 10%, so 55 becomes 49.5, rounded up to 50.
        assertEquals(50, CobbleChallengeConfig.getDiscountedPrice(55, 10));
        // At streak 40 the discount would be 40% but is capped at 25%, so 100 costs 75.
        assertEquals(75, CobbleChallengeConfig.getDiscountedPrice(100, 40));
        CobbleChallengeConfig.enableStreakDiscounts = false;
        // With discounts off, or with streaks off below, the full price is charged whatever the
        // streak.
        assertEquals(250, CobbleChallengeConfig.getDiscountedPrice(250, 12));
        CobbleChallengeConfig.enableStreakDiscounts = true;
        CobbleChallengeConfig.enableStreaks = false;
        assertEquals(250, CobbleChallengeConfig.getDiscountedPrice(250, 12));
        CobbleChallengeConfig.enableStreaks = true;
    }

    @Test
    void pointsGrowPerTenLevelsWithACappedStreakBonus() {
        CobbleChallengeConfig.pointsLevel100Bonus = 50;
        // At level 100: 15 + ((100 - 10) / 10) * 15 = 150, plus the bonus of 50, gives 200.
        assertEquals(200, RewardHelper.calculateReward(100));
        CobbleChallengeConfig.pointsLevel100Bonus = 0;

        // Streak 40 would give (40 / 5) * 10 = 80%, but the result 75 + 37 = 112 matches the cap
        // of 50%, with 37.5 rounded down.
        assertEquals(112, RewardHelper.calculateRewardWithStreak(50, 40));
        CobbleChallengeConfig.enableStreakPointBonus = false;
        assertEquals(75, RewardHelper.calculateRewardWithStreak(50, 12));
        CobbleChallengeConfig.enableStreakPointBonus = true;
    }

    @Test
    void configLoadKeepsMissingKeysAndStopsAtAWrongTypedValue() throws Exception {
        Files.createDirectories(Path.of("config"));
        // A config holding only priceShinyfy and one shop item without a category.
        Host.writeConfig("{\"priceShinyfy\": 100, \"shopItems\": [{\"id\": \"cobblemon:potion\", \"name\": \"Potion\", \"price\": 5, \"quantity\": 1}]}");
        CobbleChallengeConfig.load();
        assertEquals(100, CobbleChallengeConfig.priceShinyfy);
        // Keys absent from the file keep their defaults, and an item without a category gets
        // "misc".
        assertEquals(5000, CobbleChallengeConfig.priceMaxIVs);
        assertEquals(1, CobbleChallengeConfig.shopItems.size());
        assertEquals("misc", CobbleChallengeConfig.shopItems.get(0).category);
        // Loading writes the file back with every key and its _comment_ entry filled in.
        assertTrue(Host.config().contains("\"_comment_enableShop\"") && Host.config().contains("\"priceMaxIVs\": 5000"));

        // An old .broken copy is deleted so the check below reads the one this load writes.
        Files.deleteIfExists(Path.of("config", "cobble_challenge.json.broken"));
        // priceMaxIVs has the wrong type and comes between a valid key before it and a valid key
        // after it.
        Host.writeConfig("{\"enableShop\": false, \"priceMaxIVs\": \"lots\", \"priceResetEVs\": 7}");
        CobbleChallengeConfig.load();
        assertFalse(CobbleChallengeConfig.enableShop);
        assertEquals(5000, CobbleChallengeConfig.priceMaxIVs);
        // enableShop, read before the bad value, is applied; priceResetEVs, after it, is not and
        // stays at 1000, so loading stops at the bad value.
        assertEquals(1000, CobbleChallengeConfig.priceResetEVs);
        assertTrue(Host.config().contains("\"enableShop\": false") && Host.config().contains("\"priceMaxIVs\": 5000"));
        // The file as it was before rewriting is kept as cobble_challenge.json.broken.
        assertTrue(Files.readString(Path.of("config", "cobble_challenge.json.broken")).contains("\"priceMaxIVs\": \"lots\""));
    }

    @Test
    void anUnreadableStreaksFileIsKeptFromTheNextSave() throws Exception {
        Files.createDirectories(Path.of("config"));
        // Cut off in the middle of a key, as a half-written save would be.
        String partlyWritten = "{\n  \"" + UUID.randomUUID() + "\": 9,\n  \"";
        Files.writeString(Path.of("config", "cobble_challenge_streaks.json"), partlyWritten);
        StreakManager.load();
        // Setting a streak saves the streaks file, which must first copy the unreadable content to
        // .broken unchanged.
        StreakManager.setStreak(UUID.randomUUID(), 1);
        assertEquals(partlyWritten, Files.readString(Path.of("config", "cobble_challenge_streaks.json.broken")));
    }
}
