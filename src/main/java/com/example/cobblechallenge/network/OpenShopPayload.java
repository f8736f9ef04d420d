/*
 * An empty packet under the "open_shop" path; its arrival alone tells the client to open the shop
 * screen.
 */
package com.example.cobblechallenge.network;

import com.example.cobblechallenge.CobbleChallengeMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Server to client: open the shop screen.
 */
public record OpenShopPayload() implements class_8710 {
    public static final class_8710.class_9154<OpenShopPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleChallengeMod.MOD_ID, "open_shop"));
    /**
     * As with the other field-less payloads, the codec wraps one shared instance rather than
     * reading any fields.
     */
    public static final class_9139<class_9129, OpenShopPayload> CODEC = class_9139.method_56431(new OpenShopPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
