/*
 * Tests the shop by scripting the running client and server through Host. Console lines set points
 * and streaks, "click ..." presses a shop button by its label or item icon, and "screen" returns a
 * dump of what is drawn. Each act returns its output, which is where the sound lines appear.
 * Results are read back from chat, the player's inventory and surroundings, PointManager and the
 * Cobblemon party.
 */
package com.example.cobblechallenge;

import static com.example.cobblechallenge.Host.act;
import static com.example.cobblechallenge.Host.lastChat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.cobblechallenge.client.gui.ChallengeScreen;
import com.example.cobblechallenge.client.sound.ShopMusicManager;
import com.example.cobblechallenge.util.CobbleChallengeConfig;
import com.example.cobblechallenge.util.PointManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The shop's items, services, mystery box and music, and its point checks. */
class ShopTest {
    @BeforeAll
    static void start() throws Exception {
        Host.start();
    }

    static int points(class_3222 player) { return PointManager.getPoints(player.method_5667()); }

    /**
     * Sums the counts of stacks whose text ends in "x cobblemon:<item>", as in "5x
     * cobblemon:poke_ball", so items from other namespaces never match.
     */
    static int count(class_3222 player, String item) {
        return player.method_31548().stacks().stream().filter(stack -> stack.toString().endsWith("x cobblemon:" + item))
                .mapToInt(class_1799::getCount).sum();
    }

    /** Fills the player's free inventory slots with chests. */
    static void fillInventory(class_3222 player) {
        // 36 × 64 = 2304 chests, which is enough for all 36 main slots even when they start empty.
        player.method_31548().method_7394(new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", "chest")), 36 * 64));
    }

    @Test
    void buyingAnItemTakesTheDiscountedPriceAndGivesOrDropsTheStack() {
        class_3222 buyer = Host.client("Buyer", false);
        // A streak of 12 takes the 50-point Poké Ball price, seen in the refusal test, down to the
        // 45 shown on the clicked label; 1000 − 45 leaves 955.
        act("console /challenger points set Buyer 1000", "console /challenger streak set Buyer 12", "Buyer /challenger shop", "click Buy: 45");
        assertEquals("§a[+] You bought 5x Poké Ball for 45 Pts!", lastChat("Buyer"));
        assertEquals(5, count(buyer, "poke_ball"));
        assertEquals(955, points(buyer));
        assertEquals(955, ChallengeScreen.currentClientPoints);

        // With no room left the stack is dropped next to the player, but the 90 points are still
        // taken: 955 − 90 = 865.
        fillInventory(buyer);
        act("click Buy: 90");
        assertEquals(865, points(buyer));
        assertTrue(buyer.method_37908().method_8390(class_1542.class, buyer.method_5829().method_1014(1), e -> true)
                .stream().anyMatch(drop -> drop.method_5477().getString().equals("item 5x cobblemon:great_ball")));
    }

    @Test
    void shopShowsOnlyTheEnabledTabs() {
        List<String> tabs = new ArrayList<>(CobbleChallengeConfig.enabledShopTabs);
        try {
            // The tab list is static and shared, so it is copied first and restored in finally.
            CobbleChallengeConfig.enabledShopTabs.clear();
            CobbleChallengeConfig.enabledShopTabs.addAll(List.of("medicine", "gacha"));
            Host.client("Browser", false);
            act("Browser /challenger shop");
            String shown = act("screen");
            // split with limit -1 keeps trailing pieces, so the number of pieces minus one counts
            // the matches: two empty-text buttons for the two tabs and one blurred background.
            assertEquals(2, shown.split("button \"\"", -1).length - 1);
            assertEquals(1, shown.split("background blur", -1).length - 1);
            assertTrue(shown.contains("item 1x cobblemon:potion") && shown.contains("item 1x minecraft:chest") && shown.contains("5x Potion"));
            assertFalse(shown.contains("poke_ball"));
        } finally {
            CobbleChallengeConfig.enabledShopTabs.clear();
            CobbleChallengeConfig.enabledShopTabs.addAll(tabs);
        }
    }

    @Test
    void servicesChangeTheFirstPartyPokemon() {
        class_3222 player = Host.client("Servant", false);
        // Gives a level 30 Eevee with 10 in every EV; clicking nether_star switches to the
        // services tab before the three service buttons are pressed.
        act("console /challenger points set Servant 40000", "pokegive Servant eevee level=30 evs=10/10/10/10/10/10",
                "Servant /challenger shop", "click nether_star", "click Max IVs", "click Reset EVs", "click Shinyfy");
        Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(0);
        assertTrue(Arrays.stream(pokemon.getIvs()).allMatch(iv -> iv == 31));
        assertTrue(Arrays.stream(pokemon.getEvs()).allMatch(ev -> ev == 0));
        assertTrue(pokemon.getShiny());
        // 40000 − 31000 = 9000 remaining. Shinyfy at its config default of 25000 and Max IVs at
        // 5000 leave 1000 as the Reset EVs cost.
        assertEquals(9000, points(player));

        // A second Shinyfy is refused and costs nothing.
        act("console /challenger points set Servant 30000", "click Shinyfy");
        assertEquals("§c[!] This Pokémon is already Shiny!", lastChat("Servant"));
        assertEquals(30000, points(player));
    }

    @Test
    void shopRefusesWhatThePointsDoNotCover() {
        class_3222 player = Host.client("Broke", false);
        act("console /challenger points set Broke 40", "Broke /challenger shop", "click Buy: 50");
        assertEquals("§c[!] Not enough points! You need 50 Pts for Poké Ball.", lastChat("Broke"));
        act("click nether_star", "click Max IVs");
        assertEquals("§c[!] Not enough points! You need 5000 Pts.", lastChat("Broke"));
        // Even with enough points, an empty first party slot stops Max IVs before any charge.
        act("console /challenger points set Broke 5000", "click Max IVs");
        assertEquals("§c[!] No Pokémon in your first party slot!", lastChat("Broke"));
        assertEquals(5000, points(player));
        act("console /challenger points set Broke 249", "click chest", "click Mystery Box");
        assertEquals("§c[!] Not enough points! You need 250 Pts for the Mystery Box.", lastChat("Broke"));
        assertEquals(249, points(player));
        // None of the refused purchases handed out an item.
        assertTrue(player.method_31548().stacks().isEmpty());
    }

    @Test
    void mysteryBoxTakesPointsAndGivesAPrize() {
        class_3222 player = Host.client("Gambler", false);
        act("console /challenger points set Gambler 300", "Gambler /challenger shop", "click chest", "click Mystery Box");
        // 300 − 250 = 50, and the prize is the single stack.
        assertEquals(50, points(player));
        assertEquals(1, player.method_31548().stacks().size());
        assertTrue(lastChat("Gambler").startsWith("§6✨ GACHA! §eYou won "));
    }

    @Test
    void shopPlaysItsMusicAndStopsItWhenClosed() {
        Host.client("Listener", false);
        String opened = act("Listener /challenger shop");
        assertTrue(opened.contains("playing cobble_challenge:shop_music"));
        // Switching to the chest tab swaps the shop track for the mystery track and plays a click.
        String tab = act("click chest");
        assertTrue(tab.contains("playing cobble_challenge:switch_click") && tab.contains("stopped cobble_challenge:shop_music")
                && tab.contains("playing cobble_challenge:mystery_music"));
        // The speaker button mutes by stopping the current track, and the muted icon starts it
        // again.
        assertTrue(act("click 🔊").contains("stopped cobble_challenge:mystery_music"));
        assertTrue(ShopMusicManager.isMuted());
        assertTrue(act("click 🔇").contains("playing cobble_challenge:mystery_music"));
        String closed = act("click BACK");
        assertTrue(closed.contains("stopped cobble_challenge:mystery_music"));
        assertNull(Host.screen());
        // None of the outputs may report a sound that failed to play.
        assertFalse((opened + tab + closed).contains("Unable to play"));
    }
}
