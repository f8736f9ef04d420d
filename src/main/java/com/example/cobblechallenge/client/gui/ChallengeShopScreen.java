/*
 * Builds a points shop with category tabs, buy buttons and shop music. Setup clears the widgets,
 * centers a 400x230 panel, makes sure the current tab is enabled, lays out the tab buttons and
 * then that tab's purchase buttons. Each tab or mute click runs setup again, so the layout is
 * rebuilt from scratch every time. The draw pass repeats the same tab arithmetic and item
 * filtering to place icons and labels under those buttons, so the two must stay in step. Points
 * and streak come from static fields on ChallengeScreen. Each purchase sends only an id payload.
 */
package com.example.cobblechallenge.client.gui;

import com.example.cobblechallenge.client.sound.ShopMusicManager;
import com.example.cobblechallenge.network.BuyGachaPayload;
import com.example.cobblechallenge.network.BuyItemPayload;
import com.example.cobblechallenge.network.BuyServicePayload;
import com.example.cobblechallenge.util.CobbleChallengeConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_7919;
import net.minecraft.class_7923;

public class ChallengeShopScreen extends class_437 {
    private final class_437 parentScreen;
    private final class_1297 npcEntity;

    private int panelX, panelY, panelW, panelH;

    /**
     * Keeps its value across rebuilds; setup replaces it only when the tab is not in the enabled
     * list.
     */
    private String currentTab = "pokeballs";

    /**
     * CATEGORIES, TAB_ICONS and TAB_NAMES are matched by index, and both tab loops run exactly 6
     * times, so all three arrays must keep 6 entries in the same order.
     */
    private final String[] CATEGORIES = { "pokeballs", "medicine", "evolution", "misc", "services", "gacha" };
    private final String[] TAB_ICONS = {
            "cobblemon:poke_ball",
            "cobblemon:potion",
            "cobblemon:fire_stone",
            "cobblemon:rare_candy",
            "minecraft:nether_star",
            "minecraft:chest"
    };
    private final String[] TAB_NAMES = {
            "Pokéballs", "Medicine", "Evolution Items", "Miscellaneous", "Special Services", "Mystery Box"
    };

    public ChallengeShopScreen(class_437 parentScreen, class_1297 npcEntity) {
        super(class_2561.method_43470("Challenge Points Shop").method_27695(class_124.field_1065, class_124.field_1067));
        this.parentScreen = parentScreen;
        this.npcEntity = npcEntity;
    }

    public void updatePoints(int points) {
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Drops the previous widgets, so the rebuilds triggered by the tab and mute buttons do not
        // stack duplicate buttons.
        this.method_37067();

        panelW = 400;
        panelH = 230;
        // For example, a width of 480 gives panelX = (480 - 400) / 2 = 40.
        panelX = (this.field_22789 - panelW) / 2;
        panelY = (this.field_22790 - panelH) / 2;

        // Leave room on the left for the NPC portrait
        if (npcEntity instanceof class_1309) {
            int neededLeftSpace = 95;
            // The portrait box sits 90 px left of the panel (80 wide plus a 10 px gap). With
            // panelX raised to 95, the box starts at x = 5 and stays on screen.
            if (panelX < neededLeftSpace) {
                panelX = neededLeftSpace;
            }
        }

        int closeBtnW = 100;
        int closeBtnH = 20;
        class_4185 closeButton = class_4185.method_46430(
                class_2561.method_43470("◀ BACK TO MENU").method_27695(class_124.field_1080, class_124.field_1067),
                button -> {
                    ShopMusicManager.playClick();
                    this.field_22787.method_1507(parentScreen);
                }).method_46434(panelX + (panelW - closeBtnW) / 2, panelY + panelH - 26, closeBtnW, closeBtnH).method_46431();
        this.method_37063(closeButton);

        // The label reflects the mute state at build time. The click handler reruns setup so the
        // icon is refreshed.
        String muteIcon = ShopMusicManager.isMuted() ? "🔇" : "🔊";
        class_4185 muteBtn = class_4185
                .method_46430(class_2561.method_43470(muteIcon), b -> {
                    ShopMusicManager.toggleMute();
                    ShopMusicManager.playForTab(currentTab);
                    method_25426();
                }).method_46434(panelX + panelW - 24, panelY + 18, 20, 14).method_46431();
        this.method_37063(muteBtn);

        // This falls back to the first enabled tab. If the enabled list is empty, currentTab is
        // kept and no tab buttons are created.
        if (!CobbleChallengeConfig.enabledShopTabs.contains(currentTab)
                && !CobbleChallengeConfig.enabledShopTabs.isEmpty()) {
            currentTab = CobbleChallengeConfig.enabledShopTabs.get(0);
        }

        int tabW = 24;
        int tabH = 24;
        int tabGap = 15;

        int enabledCount = 0;
        for (String cat : CATEGORIES)
            if (CobbleChallengeConfig.enabledShopTabs.contains(cat))
                enabledCount++;

        // With all 6 tabs, 6*24 + 5*15 = 219, so startTabX = panelX + (400 - 219) / 2 = panelX +
        // 90. With no tabs, Math.max keeps the gap term at 0 rather than -15.
        int totalTabsW = (enabledCount * tabW) + (Math.max(0, enabledCount - 1) * tabGap);
        int startTabX = panelX + (panelW - totalTabsW) / 2;

        int renderIndex = 0;

        // renderIndex counts only enabled tabs, so the buttons pack together without holes. Their
        // order follows CATEGORIES, not the order of the config list.
        for (int i = 0; i < 6; i++) {
            String cat = CATEGORIES[i];
            if (!CobbleChallengeConfig.enabledShopTabs.contains(cat))
                continue;
            class_4185 tabBtn = class_4185
                    .method_46430(class_2561.method_43470(""),
                            b -> {
                                ShopMusicManager.playClick();
                                currentTab = cat;
                                ShopMusicManager.playForTab(currentTab);
                                this.method_25426();
                            })
                    .method_46434(startTabX + (renderIndex * (tabW + tabGap)), panelY + 26, tabW, tabH).method_46431();
            // The current tab's button is made inactive, so it cannot be clicked again while
            // selected.
            tabBtn.field_22763 = !cat.equals(currentTab);
            this.method_37063(tabBtn);
            renderIndex++;
        }

        createButtons();

        // This runs on every rebuild, including those triggered by tab and mute clicks.
        ShopMusicManager.playForTab(currentTab);
    }

    private void createServiceButtons() {
        int btnW = 160;
        int btnH = 20;
        int startX = panelX + (panelW - btnW) / 2;
        int startY = panelY + 70;

        // Prices are computed when the buttons are built. A later streak change shows up in these
        // labels only after the next rebuild.
        int currentStreak = ChallengeScreen.currentClientStreak;

        int pIvs = CobbleChallengeConfig.getDiscountedPrice(CobbleChallengeConfig.priceMaxIVs, currentStreak);
        int pEvs = CobbleChallengeConfig.getDiscountedPrice(CobbleChallengeConfig.priceResetEVs, currentStreak);
        int pShiny = CobbleChallengeConfig.getDiscountedPrice(CobbleChallengeConfig.priceShinyfy, currentStreak);

        class_4185 ivsBtn = class_4185
                .method_46430(class_2561.method_43470("Max IVs (" + pIvs + " Pts)").method_27695(class_124.field_1075, class_124.field_1067), b -> {
                    ShopMusicManager.playClick();
                    // Only the service id goes to the server. The discounted price appears only in
                    // the label.
                    ClientPlayNetworking.send(new BuyServicePayload("max_ivs"));
                }).method_46434(startX, startY, btnW, btnH).method_46431();
        this.method_37063(ivsBtn);

        class_4185 evsBtn = class_4185
                .method_46430(class_2561.method_43470("Reset EVs (" + pEvs + " Pts)").method_27695(class_124.field_1060, class_124.field_1067),
                        b -> {
                            ShopMusicManager.playClick();
                            ClientPlayNetworking.send(new BuyServicePayload("reset_evs"));
                        })
                .method_46434(startX, startY + 30, btnW, btnH).method_46431();
        this.method_37063(evsBtn);

        class_4185 shinyBtn = class_4185
                .method_46430(class_2561.method_43470("✨ Shinyfy (" + pShiny + " Pts)").method_27695(class_124.field_1076,
                        class_124.field_1067), b -> {
                            ShopMusicManager.playClick();
                            ClientPlayNetworking.send(new BuyServicePayload("shinyfy"));
                        })
                .method_46434(startX, startY + 60, btnW, btnH).method_46431();
        this.method_37063(shinyBtn);
    }

    private void createGachaButton() {
        int btnW = 180;
        int btnH = 20;
        int startX = panelX + (panelW - btnW) / 2;
        int startY = panelY + 180;

        class_4185 gachaBtn = class_4185.method_46430(
                class_2561.method_43470("Buy Mystery Box (" + CobbleChallengeConfig.priceMysteryBox + " Pts)")
                        .method_27695(class_124.field_1065, class_124.field_1067),
                b -> {
                    ShopMusicManager.playClick();
                    ClientPlayNetworking.send(new BuyGachaPayload());
                }).method_46434(startX, startY, btnW, btnH).method_46431();
        this.method_37063(gachaBtn);
    }

    /**
     * Services and gacha get their own fixed buttons. Every other tab shows a grid of config items
     * whose category matches.
     */
    private void createButtons() {
        if (currentTab.equals("services")) {
            createServiceButtons();
            return;
        }
        if (currentTab.equals("gacha")) {
            createGachaButton();
            return;
        }

        List<CobbleChallengeConfig.ShopItem> allItems = CobbleChallengeConfig.shopItems;
        List<CobbleChallengeConfig.ShopItem> items = new ArrayList<>();

        for (CobbleChallengeConfig.ShopItem item : allItems) {
            // An item with no category is listed under the misc tab.
            String cat = item.category != null ? item.category : "misc";
            if (cat.equals(currentTab)) {
                items.add(item);
            }
        }

        // At most 12 items (2 columns by 6 rows) get buttons, and any further items in the
        // category are not shown.
        int cols = 2;
        int rows = 6;
        int itemsPerPage = cols * rows;

        int btnW = 75;
        int btnH = 16;
        int slotW = 185;
        int slotH = 18;

        for (int i = 0; i < items.size(); i++) {
            if (i >= itemsPerPage)
                break;
            CobbleChallengeConfig.ShopItem item = items.get(i);

            int col = i % cols;
            int row = i / cols;

            // For example, i = 3 gives col 1 and row 1, so x = panelX + 205 and y = panelY + 82.
            // The slot ends at panelX + 390, which leaves a 10 px margin, and the buy button is
            // right-aligned inside the slot at x + 110.
            int x = panelX + 10 + (col * (slotW + 10));
            int y = panelY + 60 + (row * (slotH + 4));

            int discountedPrice = CobbleChallengeConfig.getDiscountedPrice(item.price,
                    ChallengeScreen.currentClientStreak);
            // A discounted price is coloured differently and, further down, gets a tooltip showing
            // the undiscounted price.
            class_124 pColor = (discountedPrice < item.price) ? class_124.field_1060 : class_124.field_1054;

            class_4185.class_7840 btnBuilder = class_4185.method_46430(
                    class_2561.method_43470("Buy: " + discountedPrice).method_27692(pColor),
                    b -> {
                        ShopMusicManager.playClick();
                        // Only the item id is sent. The price and quantity are not part of the
                        // payload.
                        ClientPlayNetworking.send(new BuyItemPayload(item.id));
                    }).method_46434(x + slotW - btnW, y + 1, btnW, btnH);

            if (discountedPrice < item.price) {
                btnBuilder
                        .method_46436(class_7919.method_47407(class_2561.method_43470("Original Price: " + item.price)
                                .method_27695(class_124.field_1063, class_124.field_1055)));
            }

            class_4185 buyButton = btnBuilder.method_46431();
            this.method_37063(buyButton);
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Calling the superclass directly bypasses the empty override at the bottom of the class.
        super.method_25420(ctx, mouseX, mouseY, delta);

        // The 0xDD alpha gives a mostly opaque dark fill, and the gold outline is drawn over it.
        ctx.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0xDD111111);
        ctx.method_49601(panelX, panelY, panelW, panelH, 0xFFFFD700);

        class_2561 title = class_2561.method_43470(" ⭐ CHALLENGE POINTS SHOP ⭐").method_27695(class_124.field_1065, class_124.field_1067);
        int tw = this.field_22793.method_27525(title);
        ctx.method_51439(this.field_22793, title, panelX + (panelW - tw) / 2, panelY + 10, 0xFFFFFF, true);

        class_2561 pts = class_2561.method_43470("Pts: " + ChallengeScreen.currentClientPoints).method_27695(class_124.field_1075,
                class_124.field_1067);
        int pw = this.field_22793.method_27525(pts);
        // The points text is right-aligned 10 px inside the panel, and the discount tag is placed
        // 4 px to its left.
        int ptsX = panelX + panelW - pw - 10;
        ctx.method_51439(this.field_22793, pts, ptsX, panelY + 10, 0xFFFFFF, true);

        int discount = 0;
        if (CobbleChallengeConfig.enableStreakDiscounts && CobbleChallengeConfig.enableStreaks) {
            // The percentage rounds down to a multiple of 5 and is capped at 25. For example, a
            // streak of 13 gives 10, and a streak of 40 gives 40, then 25.
            discount = (ChallengeScreen.currentClientStreak / 5) * 5;
            if (discount > 25)
                discount = 25;
            if (discount > 0) {
                class_2561 discTxt = class_2561.method_43470("[-" + discount + "%]").method_27695(class_124.field_1060, class_124.field_1067);
                int dw = this.field_22793.method_27525(discTxt);
                ctx.method_51439(this.field_22793, discTxt, ptsX - dw - 4, panelY + 10, 0xFFFFFF, true);
            }
        }

        // These numbers and the counting below must match setup, because the tab buttons have
        // empty labels and rely on this pass to draw their icons at the same spots.
        int tabW = 24;
        int tabGap = 15;

        int enabledCount = 0;
        for (String cat : CATEGORIES)
            if (CobbleChallengeConfig.enabledShopTabs.contains(cat))
                enabledCount++;

        int totalTabsW = (enabledCount * tabW) + (Math.max(0, enabledCount - 1) * tabGap);
        int startTabX = panelX + (panelW - totalTabsW) / 2;
        int renderIndex = 0;

        for (int i = 0; i < 6; i++) {
            if (!CobbleChallengeConfig.enabledShopTabs.contains(CATEGORIES[i]))
                continue;
            int tx = startTabX + (renderIndex * (tabW + tabGap));
            int ty = panelY + 26;

            if (CATEGORIES[i].equals(currentTab)) {
                // The highlight extends 2 px beyond the 24 px tab on each side.
                ctx.method_25294(tx - 2, ty - 2, tx + tabW + 2, ty + tabW + 2, 0x55FFCC00);
            }

            try {
                String iconIdStr = TAB_ICONS[i];
                // An id without a colon makes the split index throw, and the catch below then
                // skips that icon silently.
                class_2960 iconId = class_2960.method_60655(iconIdStr.split(":")[0], iconIdStr.split(":")[1]);
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(iconId));
                ctx.method_51427(stack, tx + 4, ty + 4);
            } catch (Exception ignored) {
            }

            // The bounds are inclusive, so the name tooltip also shows on the far edge pixel.
            if (mouseX >= tx && mouseX <= tx + tabW && mouseY >= ty && mouseY <= ty + tabW) {
                ctx.method_51438(this.field_22793, class_2561.method_43470(TAB_NAMES[i]).method_27692(class_124.field_1054), mouseX,
                        mouseY);
            }
            renderIndex++;
        }

        // A one-pixel divider sits just below the tab row, which ends at panelY + 50.
        ctx.method_25294(panelX + 10, panelY + 54, panelX + panelW - 10, panelY + 55, 0x60D4AA00);

        if (currentTab.equals("services")) {
            class_2561 warning = class_2561.method_43470("⚠ Applied automatically to FIRST Party Pokémon ⚠")
                    .method_27695(class_124.field_1061, class_124.field_1056);
            int ww = this.field_22793.method_27525(warning);
            ctx.method_51439(this.field_22793, warning, panelX + (panelW - ww) / 2, panelY + 175, 0xFFFFFF, true);
        } else if (currentTab.equals("gacha")) {
            class_2561 flavor1 = class_2561.method_43470("FEELING LUCKY?").method_27695(class_124.field_1054, class_124.field_1067);
            int fw1 = this.field_22793.method_27525(flavor1);
            ctx.method_51439(this.field_22793, flavor1, panelX + (panelW - fw1) / 2, panelY + 70, 0xFFFFFF, true);

            class_2561 flavor2 = class_2561.method_43470("Win random items, Master Balls, or Ability Patches!")
                    .method_27692(class_124.field_1075);
            int fw2 = this.field_22793.method_27525(flavor2);
            ctx.method_51439(this.field_22793, flavor2, panelX + (panelW - fw2) / 2, panelY + 90, 0xFFFFFF, true);

            try {
                class_1799 chestStack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", "chest")));
                ctx.method_51448().method_22903();
                // The pose is pushed, translated and scaled by 2, so the 16 px chest is drawn at
                // 32 px. Offsetting by 16 centres it, and popping keeps the scale from leaking
                // into later drawing.
                ctx.method_51448().method_46416(panelX + panelW / 2 - 16, panelY + 130, 0.0f);
                ctx.method_51448().method_22905(2.0f, 2.0f, 2.0f);
                ctx.method_51427(chestStack, 0, 0);
                ctx.method_51448().method_22909();
            } catch (Exception ignored) {
            }
        } else {
            // This uses the same filter, 12-item cap and grid as createButtons, so each name and
            // icon lines up with its buy button.
            List<CobbleChallengeConfig.ShopItem> allItems = CobbleChallengeConfig.shopItems;
            List<CobbleChallengeConfig.ShopItem> items = new ArrayList<>();
            for (CobbleChallengeConfig.ShopItem item : allItems) {
                String cat = item.category != null ? item.category : "misc";
                if (cat.equals(currentTab))
                    items.add(item);
            }

            int cols = 2;
            int rows = 6;
            int itemsPerPage = cols * rows;
            int slotW = 185;
            int slotH = 18;

            for (int i = 0; i < items.size(); i++) {
                if (i >= itemsPerPage)
                    break;
                CobbleChallengeConfig.ShopItem item = items.get(i);

                int col = i % cols;
                int row = i / cols;

                int x = panelX + 10 + (col * (slotW + 10));
                int y = panelY + 60 + (row * (slotH + 4));

                ctx.method_25294(x, y, x + slotW, y + slotH, 0x44FFFFFF);

                try {
                    class_2960 itemId = class_2960.method_60655(item.id.split(":")[0], item.id.split(":")[1]);
                    // The quantity goes into the stack so its count is drawn over the icon.
                    class_1799 stack = new class_1799(class_7923.field_41178.method_10223(itemId), item.quantity);
                    ctx.method_51427(stack, x + 2, y + 1);
                } catch (Exception ignored) {
                }

                String nameDisp = item.quantity + "x " + item.name;
                // The text starts 22 px into the slot, to the right of the 16 px icon at x + 2.
                ctx.method_51439(this.field_22793, class_2561.method_43470(nameDisp), x + 22, y + 5, 0xFFFFFF, false);
            }
        }

        if (npcEntity instanceof class_1309 living) {
            int npcBoxW = 80;
            // For example, 230 - 50 gives a 180 px tall box, starting 25 px below the panel top.
            int npcBoxH = panelH - 50;
            int npcBoxX = panelX - npcBoxW - 10;
            int npcBoxY = panelY + 25;

            ctx.method_25294(npcBoxX, npcBoxY, npcBoxX + npcBoxW, npcBoxY + npcBoxH, 0xAA000000);
            ctx.method_49601(npcBoxX, npcBoxY, npcBoxW, npcBoxH, 0xFFFFD700);

            // The entity is rendered inside the box bounds, and the mouse position is passed along
            // as well.
            class_490.method_2486(ctx, npcBoxX, npcBoxY, npcBoxX + npcBoxW, npcBoxY + npcBoxH, 42, 0.0f, mouseX,
                    mouseY, living);
        }

        // The widgets are drawn after all of the panel content above, so the buttons appear on top
        // of it.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The background is drawn once, first in method_25394; the base render pass, which calls
        // this again before the widgets, must not draw it over the panel.
    }

    @Override
    public void method_25432() {
        super.method_25432();
        ShopMusicManager.stopMusic();
    }
}
