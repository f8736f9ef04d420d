/*
 * Starts the server with a Cobblemon that registers none of the items the mod names, then checks
 * that buying a Mystery Box refunds its price. A client player who is not op gets 300 points from
 * the console, opens the shop with /challenger shop and clicks the chest and then Mystery Box.
 */
package com.example.cobblechallenge;

import static com.example.cobblechallenge.Host.act;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cobblechallenge.util.PointManager;

import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** With a Cobblemon that lacks the prize items, the mystery box refunds. */
class MysteryBoxRefundTest {
    @BeforeAll
    static void start() throws Exception {
        Host.startWithoutCobblemonItems();
    }

    @Test
    void anUnknownPrizeRefundsThePoints() {
        class_3222 player = Host.client("Unlucky", false);
        act("console /challenger points set Unlucky 300", "Unlucky /challenger shop", "click chest", "click Mystery Box");
        assertEquals("§c[!] Mystery Box error — your points have been refunded.", Host.lastChat("Unlucky"));
        // The balance is back to exactly 300 and no item was given.
        assertEquals(300, PointManager.getPoints(player.method_5667()));
        assertTrue(player.method_31548().stacks().isEmpty());
    }
}
