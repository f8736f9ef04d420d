/*
 * Carries no data: receiving the packet is itself the request to buy one Mystery Box, matched by
 * the "buy_gacha" path under the mod's id.
 */
package com.example.cobblechallenge.network;

import com.example.cobblechallenge.CobbleChallengeMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Client to server: buy one Mystery Box at the configured price.
 */
public record BuyGachaPayload() implements class_8710 {
    public static final class_8710.class_9154<BuyGachaPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleChallengeMod.MOD_ID, "buy_gacha"));
    /**
     * The record has no fields to write, so the codec is built around one shared instance instead
     * of field readers and a constructor.
     */
    public static final class_9139<class_9129, BuyGachaPayload> CODEC = class_9139.method_56431(new BuyGachaPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
