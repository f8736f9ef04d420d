/*
 * Holds only the shop item's id string under the "buy_item" path, so the client sends no price and
 * the server looks it up.
 */
package com.example.cobblechallenge.network;

import com.example.cobblechallenge.CobbleChallengeMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client to server: buy the shop item with this id; the server looks up its price.
 */
public record BuyItemPayload(String shopItemId) implements class_8710 {
    public static final class_8710.class_9154<BuyItemPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleChallengeMod.MOD_ID, "buy_item"));
    /**
     * The one string component goes through field_48554 with its accessor and the canonical
     * constructor; adding a component means changing this codec as well.
     */
    public static final class_9139<class_9129, BuyItemPayload> CODEC =
            class_9139.method_56434(class_9135.field_48554, BuyItemPayload::shopItemId, BuyItemPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
