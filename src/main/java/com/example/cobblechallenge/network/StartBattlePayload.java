/*
 * Sends the challenge level, the NPC's entity id and the four toggles of the challenge screen in
 * one packet under the "start_battle" path. The codec checks no ranges, so a level such as 35
 * reaches the receiver unchanged, and whoever handles it has to refuse it.
 */
package com.example.cobblechallenge.network;

import com.example.cobblechallenge.CobbleChallengeMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client to server: start a challenge at a level against the NPC with this entity id, with the
 * four options of the challenge screen.
 */
public record StartBattlePayload(int level, int npcEntityId, boolean maxIVs, boolean allowLegendaries,
                                 boolean levelSync, boolean doubleBattle) implements class_8710 {
    public static final class_8710.class_9154<StartBattlePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleChallengeMod.MOD_ID, "start_battle"));
    /**
     * The pairs are written in listed order, two ints then four booleans, and the constructor
     * receives them in that same order. If record components are reordered, this list must change
     * with them, or two flags would silently trade values.
     */
    public static final class_9139<class_9129, StartBattlePayload> CODEC = class_9139.method_58025(
            class_9135.field_48550, StartBattlePayload::level,
            class_9135.field_48550, StartBattlePayload::npcEntityId,
            class_9135.field_48547, StartBattlePayload::maxIVs,
            class_9135.field_48547, StartBattlePayload::allowLegendaries,
            class_9135.field_48547, StartBattlePayload::levelSync,
            class_9135.field_48547, StartBattlePayload::doubleBattle,
            StartBattlePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
