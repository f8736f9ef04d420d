package com.example.cobblechallenge.network;

import com.example.cobblechallenge.CobbleChallengeMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client to server: apply the service with this id (max_ivs, reset_evs or shinyfy) to the first party Pokemon.
 */
public record BuyServicePayload(String serviceId) implements class_8710 {
    public static final class_8710.class_9154<BuyServicePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleChallengeMod.MOD_ID, "buy_service"));
    public static final class_9139<class_9129, BuyServicePayload> CODEC =
            class_9139.method_56434(class_9135.field_48554, BuyServicePayload::serviceId, BuyServicePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
