package com.example.cobblechallenge.util;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Challenge Point rewards and streak rewards, from the values in CobbleChallengeConfig.
 */
public class RewardHelper {

    /**
     * pointsBaseReward + ((level - 10) / 10) * pointsPerTenLevels, plus pointsLevel100Bonus at
     * level 100. With the defaults, level 50 gives 15 + 4 * 15 = 75.
     */
    public static int calculateReward(int level) {
        int reward = CobbleChallengeConfig.pointsBaseReward + ((level - 10) / 10) * CobbleChallengeConfig.pointsPerTenLevels;
        if (level == 100) reward += CobbleChallengeConfig.pointsLevel100Bonus;
        return reward;
    }

    /**
     * The reward raised by streakBonusPercentPerFiveWins percent per five wins, capped at
     * streakBonusMaxPercent; the added points round down. With the defaults, level 50 at a streak of
     * 10 gives 75 + 20% = 90.
     */
    public static int calculateRewardWithStreak(int level, int streak) {
        int reward = calculateReward(level);
        if (CobbleChallengeConfig.enableStreakPointBonus && streak >= 5) {
            int percent = Math.min(CobbleChallengeConfig.streakBonusMaxPercent, (streak / 5) * CobbleChallengeConfig.streakBonusPercentPerFiveWins);
            reward += reward * percent / 100;
        }
        return reward;
    }

    /**
     * At every multiple of streakAnnounceInterval the player gets one Rare Candy per interval
     * reached (3 at a streak of 15 with an interval of 5); candies that do not fit are dropped.
     */
    public static void giveStreakRewards(class_3222 player, int streak) {
        int interval = CobbleChallengeConfig.streakAnnounceInterval;
        if (streak % interval != 0) return;

        int candies = streak / interval;
        class_1799 reward = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", "rare_candy")), candies);
        if (!player.method_31548().method_7394(reward)) player.method_7328(reward, true);
        player.method_7353(class_2561.method_30163("§b§lSTREAK REWARD! §bYou received " + candies + " Rare Candy for your " + streak + " win streak!"), false);
    }
}
