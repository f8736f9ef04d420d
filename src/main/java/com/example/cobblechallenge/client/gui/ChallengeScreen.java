/*
 * Builds a centered arena panel where the player picks a challenge level, or has one preset,
 * toggles four battle options and sends a StartBattlePayload naming the NPC. Layout is computed
 * once in method_25426. It chooses between a picker mode (fixedLevel 0, with ten level buttons)
 * and a fixed mode, and both then share initOptionsAndStart for the toggles, the start button and
 * the optional shop button. Button callbacks change the selection and toggle fields and relabel
 * their buttons. Each frame draws the panel, then the widgets, then an overlay whose text
 * positions repeat the button spacing sums, and tickCount, advanced in method_25393, drives every
 * pulsing or bobbing effect.
 */
package com.example.cobblechallenge.client.gui;

import com.example.cobblechallenge.network.StartBattlePayload;
import com.example.cobblechallenge.util.CobbleChallengeConfig;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;

/**
 * Challenge Arena Screen — Premium UI with animated Pokéball decorations,
 * styled difficulty tiers, battle options, and reward preview.
 */
public class ChallengeScreen extends class_437 {

    /**
     * Its method_5628 value goes into the start payload, onStartBattle sends nothing while it is
     * null, and the shop button passes it on.
     */
    private final class_1297 npcEntity;
    private final int fixedLevel; // 0 = let player pick, otherwise locked
    /**
     * Chosen level in steps of 10, or 0 when nothing is chosen; in fixed mode it is copied from
     * fixedLevel during layout, so the reward line shows at once.
     */
    private int selectedLevel = 0;
    /**
     * The four toggles go into the payload exactly as they stand when start is pressed; of the
     * four, levelSync alone starts enabled.
     */
    private boolean maxIVs = false;
    private boolean allowLegendaries = false;
    private boolean levelSync = true;
    private boolean doubleBattle = false;
    /**
     * Static, so every instance reads the same values each frame; nothing in this class changes
     * them. The streak drives the star row and the points drive the shop line.
     */
    public static int currentClientStreak = 0;
    public static int currentClientPoints = 0;

    /**
     * Filled only in picker mode, with index i holding level (i + 1) * 10; in fixed mode every
     * slot stays null, which the glow code guards against.
     */
    private final class_4185[] levelButtons = new class_4185[10];
    private class_4185 maxIvsButton, legendariesButton, levelSyncButton, doubleBattleButton;
    private class_4185 startButton;

    // Layout
    private int panelX, panelY, panelH;
    /**
     * Width used by every horizontal centering sum; the height differs by mode and is set in
     * method_25426.
     */
    private static final int PANEL_W = 280;
    /**
     * Animation clock, incremented once per method_25393 call and fed into sin for the panel glow,
     * the bobbing balls, the selection frame and the prompt fade.
     */
    private int tickCount = 0;

    private static final class_2960 POKEBALL = class_2960.method_60655("cobble_challenge",
            "textures/gui/pokeball_16.png");
    private static final class_2960 POKEBALL_BIG = class_2960.method_60655("cobble_challenge",
            "textures/gui/pokeball_32.png");

    /**
     * A presetLevel of 0 selects the picker layout; any other value locks the level.
     */
    public ChallengeScreen(class_1297 npcEntity, int presetLevel) {
        super(class_2561.method_30163("Challenge Arena"));
        this.npcEntity = npcEntity;
        this.fixedLevel = presetLevel;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        boolean showLevelPicker = (fixedLevel == 0);
        // Height 270 leaves room for the two-row grid above the options, and 200 fits the options
        // alone. Both axes are centered, e.g. a 480 wide window gives panelX = (480 - 280) / 2 =
        // 100.
        panelH = showLevelPicker ? 270 : 200;
        panelX = (this.field_22789 - PANEL_W) / 2;
        panelY = (this.field_22790 - panelH) / 2;

        if (showLevelPicker) {
            initWithLevelPicker();
        } else {
            initWithFixedLevel();
        }
    }

    private void initWithLevelPicker() {
        int btnW = 46, btnH = 20, gapX = 4, gapY = 4;
        // Five 46px buttons with four 4px gaps make gridW 246, so the grid starts at panelX + 17.
        // Button 7 lands in row 1, column 2: x = start + 100, y = start + 24, label Lv 80.
        int gridW = 5 * btnW + 4 * gapX;
        int gridStartX = panelX + (PANEL_W - gridW) / 2;
        int gridStartY = panelY + 53;

        for (int i = 0; i < 10; i++) {
            int row = i / 5;
            int col = i % 5;
            int bx = gridStartX + col * (btnW + gapX);
            int by = gridStartY + row * (btnH + gapY);
            // The lambda below captures this per-iteration level, so each button reports its own
            // value.
            int level = (i + 1) * 10;

            class_124 color = getLevelColor(level);

            levelButtons[i] = class_4185.method_46430(
                    class_2561.method_43470("Lv " + level).method_27692(color),
                    button -> onLevelSelected(level))
                    .method_46434(bx, by, btnW, btnH)
                    .method_46431();
            // Each button is registered with method_37063 as it is built; the array keeps
            // references so onLevelSelected can relabel them.
            method_37063(levelButtons[i]);
        }

        // Options section starts below the two rows of level buttons
        int optionsY = panelY + 125;
        // The grid starts at +53 and its two 24px rows end at +97, so options at +125 clear it.
        initOptionsAndStart(optionsY);
    }

    private void initWithFixedLevel() {
        // Set before initOptionsAndStart so the start button is built with its ready label.
        selectedLevel = fixedLevel;

        int optionsY = panelY + 55;
        initOptionsAndStart(optionsY);

        // Forces field_22763 true and the ready label even for a negative preset, where the
        // construction above chose the grey form; onStartBattle still sends nothing then, because
        // it needs a positive level.
        if (startButton != null) {
            startButton.field_22763 = true;
            startButton.method_25355(class_2561.method_43470("⚔ START BATTLE ⚔").method_27695(class_124.field_1060, class_124.field_1067));
        }
    }

    /**
     * Positions the 4 option toggles + START button dynamically below optionsY.
     * All Y positions are computed relative to each other — no hardcoded offsets from panel top.
     */
    private void initOptionsAndStart(int optionsY) {
        int optBtnW = 80, optBtnH = 14, optGap = 10;
        // Two 80px toggles and a 10px gap span 170px, so column one starts at panelX + 55 and
        // column two at panelX + 145.
        int optStartX = panelX + (PANEL_W - (2 * optBtnW + optGap)) / 2;

        maxIvsButton = class_4185.method_46430(
                class_2561.method_30163(getMaxIvsText()),
                button -> {
                    // Flip first, then relabel: the text getter reads the field, so the reverse
                    // order would show the old state. The other three toggles follow the same
                    // pattern.
                    maxIVs = !maxIVs;
                    button.method_25355(class_2561.method_30163(getMaxIvsText()));
                })
                .method_46434(optStartX, optionsY, optBtnW, optBtnH)
                .method_46431();
        method_37063(maxIvsButton);

        legendariesButton = class_4185.method_46430(
                class_2561.method_30163(getLegendariesText()),
                button -> {
                    allowLegendaries = !allowLegendaries;
                    button.method_25355(class_2561.method_30163(getLegendariesText()));
                })
                .method_46434(optStartX + optBtnW + optGap, optionsY, optBtnW, optBtnH)
                .method_46431();
        method_37063(legendariesButton);

        // Row 2 of toggles directly below row 1
        int row2Y = optionsY + optBtnH + 4;

        // Row 2 sits at optionsY + 18, the 14px toggle height plus 4px.
        levelSyncButton = class_4185.method_46430(
                class_2561.method_30163(getLevelSyncText()),
                button -> {
                    levelSync = !levelSync;
                    button.method_25355(class_2561.method_30163(getLevelSyncText()));
                })
                .method_46434(optStartX, row2Y, optBtnW, optBtnH)
                .method_46431();
        method_37063(levelSyncButton);

        doubleBattleButton = class_4185.method_46430(
                class_2561.method_30163(getDoubleBattleText()),
                button -> {
                    doubleBattle = !doubleBattle;
                    button.method_25355(class_2561.method_30163(getDoubleBattleText()));
                })
                .method_46434(optStartX + optBtnW + optGap, row2Y, optBtnW, optBtnH)
                .method_46431();
        method_37063(doubleBattleButton);

        // START button always 13px below row 2
        int startBtnW = 160, startBtnH = 20;
        int startX = panelX + (PANEL_W - startBtnW) / 2;
        // With row 2 at optionsY + 18, this gives optionsY + 45: panelY + 170 in picker mode and
        // panelY + 100 in fixed mode. drawOverlayElements recomputes these same sums, so spacing
        // changes here must be mirrored there.
        int startY = row2Y + optBtnH + 13;

        startButton = class_4185.method_46430(
                class_2561.method_43470(selectedLevel > 0 ? "⚔ START BATTLE ⚔" : "Select a level first")
                        .method_27695(selectedLevel > 0 ? class_124.field_1060 : class_124.field_1080,
                                selectedLevel > 0 ? class_124.field_1067 : class_124.field_1056),
                button -> onStartBattle())
                .method_46434(startX, startY, startBtnW, startBtnH)
                .method_46431();
        // Tied to the selection at build time; onLevelSelected sets it true later, and
        // onStartBattle rechecks the level anyway.
        startButton.field_22763 = (selectedLevel > 0);
        method_37063(startButton);

        // Shop button sits below the start button, clear of the streak line
        if (CobbleChallengeConfig.enableShop) {
            // The config flag is read each time the layout is built. The shop row sits 45px below
            // the start button's top, leaving the streak line between them.
            int shopBtnW = 20, shopBtnH = 20;
            int shopY = startY + startBtnH + 25;
            // The callback hands this screen and the NPC to ChallengeShopScreen through
            // method_1507 on field_22787.
            class_4185 shopButton = class_4185.method_46430(
                    class_2561.method_43470("🛒"),
                    button -> this.field_22787.method_1507(new ChallengeShopScreen(this, npcEntity)))
                    .method_46434(panelX + PANEL_W / 2 - 60, shopY, shopBtnW, shopBtnH)
                    .method_46431();
            method_37063(shopButton);
        }
    }

    /**
     * Tiers by button level: 10 to 30, 40 to 60, 70 to 90, and 100 alone falls to the last colour.
     */
    private class_124 getLevelColor(int level) {
        if (level <= 30)
            return class_124.field_1060;
        if (level <= 60)
            return class_124.field_1054;
        if (level <= 90)
            return class_124.field_1061;
        return class_124.field_1076;
    }

    /**
     * Relabels all ten buttons so only one carries the ✦ mark, and an earlier choice reverts to
     * its tier colour. The start button becomes ready on the first pick and is never reset here.
     */
    private void onLevelSelected(int level) {
        selectedLevel = level;
        for (int i = 0; i < 10; i++) {
            int lvl = (i + 1) * 10;
            if (lvl == selectedLevel) {
                levelButtons[i].method_25355(
                        class_2561.method_43470("✦ Lv " + lvl).method_27695(class_124.field_1065, class_124.field_1067));
            } else {
                levelButtons[i].method_25355(
                        class_2561.method_43470("Lv " + lvl).method_27692(getLevelColor(lvl)));
            }
        }
        startButton.field_22763 = true;
        startButton.method_25355(
                class_2561.method_43470("⚔ START BATTLE ⚔").method_27695(class_124.field_1060, class_124.field_1067));
    }

    private void onStartBattle() {
        // Needs a positive level and an NPC; otherwise the click is ignored and the screen stays
        // open.
        if (selectedLevel > 0 && npcEntity != null) {
            ClientPlayNetworking.send(new StartBattlePayload(
                    selectedLevel, npcEntity.method_5628(), maxIVs, allowLegendaries, levelSync, doubleBattle));
            // The screen closes only after the payload has been handed to send.
            this.method_25419();
        }
    }

    private String getMaxIvsText() {
        // Labels use inline section-sign colour codes rather than styled text; each getter reads
        // its flag at call time.
        return maxIVs ? "§a✔ §fMax IVs" : "§c✘ §7Max IVs";
    }

    private String getLegendariesText() {
        return allowLegendaries ? "§a✔ §fLegends" : "§c✘ §7Legends";
    }

    private String getLevelSyncText() {
        return levelSync ? "§a✔ §fLv Sync" : "§c✘ §7Lv Sync";
    }

    private String getDoubleBattleText() {
        return doubleBattle ? "§a✔ §fDouble" : "§c✘ §7Double";
    }

    @Override
    public void method_25393() {
        super.method_25393();
        tickCount++;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Backdrop, panel, then widgets through the base pass, then the overlay last so its labels
        // and frames land on top.
        super.method_25420(context, mouseX, mouseY, delta);
        drawPanel(context);
        super.method_25394(context, mouseX, mouseY, delta);
        drawOverlayElements(context);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The backdrop is drawn once, first in method_25394; the base render pass, which calls
        // this again before the widgets, must not draw it over the panel.
    }

    private void drawPanel(class_332 ctx) {
        // Outer glow (animated)
        float pulse = (float) (Math.sin(tickCount * 0.08) * 0.3 + 0.7);
        // pulse swings between 0.4 and 1.0, so the glow alpha runs from 20 to 50 and is shifted
        // into the top byte over RGB D4AA00.
        int ga = (int) (50 * pulse);
        int glowCol = (ga << 24) | 0xD4AA00;
        ctx.method_25294(panelX - 3, panelY - 3, panelX + PANEL_W + 3, panelY + panelH + 3, glowCol);

        // Main dark background
        ctx.method_25294(panelX, panelY, panelX + PANEL_W, panelY + panelH, 0xF0080818);

        // Top title bar
        ctx.method_25294(panelX + 2, panelY + 2, panelX + PANEL_W - 2, panelY + 30, 0xE0200810);

        // Gold borders
        ctx.method_25294(panelX, panelY, panelX + PANEL_W, panelY + 2, 0xFFD4AA00); // gold top
        ctx.method_25294(panelX, panelY + panelH - 2, panelX + PANEL_W, panelY + panelH, 0xFFD4AA00); // gold bottom
        ctx.method_25294(panelX, panelY, panelX + 2, panelY + panelH, 0xFFD4AA00); // gold left
        ctx.method_25294(panelX + PANEL_W - 2, panelY, panelX + PANEL_W, panelY + panelH, 0xFFD4AA00); // gold right

        // Inner red accent lines
        ctx.method_25294(panelX + 2, panelY + 2, panelX + 30, panelY + 4, 0xFFCC2222);
        ctx.method_25294(panelX + PANEL_W - 30, panelY + 2, panelX + PANEL_W - 2, panelY + 4, 0xFFCC2222);
        ctx.method_25294(panelX + 2, panelY + 2, panelX + 4, panelY + 20, 0xFFCC2222);
        ctx.method_25294(panelX + PANEL_W - 4, panelY + 2, panelX + PANEL_W - 2, panelY + 20, 0xFFCC2222);

        // Divider under title
        int sepY = panelY + 31;
        // Divider one pixel under the title bar, which ends at +30.
        ctx.method_25294(panelX + 20, sepY, panelX + PANEL_W - 20, sepY + 1, 0xBBD4AA00);
        // Center gem
        ctx.method_25294(panelX + PANEL_W / 2 - 2, sepY - 1, panelX + PANEL_W / 2 + 2, sepY + 2, 0xFFD4AA00);

        // Section backgrounds — adapt based on level picker vs fixed
        if (fixedLevel == 0) {
            // Difficulty section bg (only shown with level picker)
            ctx.method_25294(panelX + 8, panelY + 36, panelX + PANEL_W - 8, panelY + 104, 0x40101028);
            // Options section bg
            ctx.method_25294(panelX + 8, panelY + 110, panelX + PANEL_W - 8, panelY + 162, 0x40101028);
        } else {
            // Options section only — single compact section
            ctx.method_25294(panelX + 8, panelY + 40, panelX + PANEL_W - 8, panelY + 92, 0x40101028);
        }
    }

    private void drawOverlayElements(class_332 ctx) {
        // Offsets z by 400 for everything drawn in this method; the method_22909 at the end must
        // stay paired with this call.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(0, 0, 400);

        int centerX = panelX + PANEL_W / 2;

        // Title
        class_2561 title;
        if (fixedLevel == 0) {
            title = class_2561.method_43470("⚡ COBBLE CHALLENGE ⚡").method_27692(class_124.field_1067);
        } else {
            title = class_2561.method_43470("⚡ LEVEL " + fixedLevel + " CHALLENGE ⚡").method_27692(class_124.field_1067);
        }
        int titleW = this.field_22793.method_27525(title);
        // Centered by measured width, e.g. a 120px title starts at centerX - 60.
        ctx.method_51439(this.field_22793, title, centerX - titleW / 2, panelY + 11, 0xFFD700, true);

        // Animated pokeball textures bobbing left/right of the title
        float bobL = (float) (Math.sin(tickCount * 0.07) * 2.0);
        // Adding π puts the right ball in antiphase, so one rises while the other falls, each
        // within about 2px after int truncation.
        float bobR = (float) (Math.sin(tickCount * 0.07 + Math.PI) * 2.0);
        int pokeY = panelY + 9;
        ctx.method_25290(POKEBALL, panelX + 8, pokeY + (int) bobL, 0, 0, 16, 16, 16, 16);
        ctx.method_25290(POKEBALL, panelX + PANEL_W - 24, pokeY + (int) bobR, 0, 0, 16, 16, 16, 16);

        // Section labels — adapt based on mode
        if (fixedLevel == 0) {
            class_2561 selLabel = class_2561.method_43470("▶ SELECT DIFFICULTY").method_27692(class_124.field_1080);
            int selW = this.field_22793.method_27525(selLabel);
            ctx.method_51439(this.field_22793, selLabel, centerX - selW / 2, panelY + 41, 0xAAAAAA, false);

            // Options label below level picker (bottom section)
            class_2561 optLabel = class_2561.method_43470("⚙ BATTLE OPTIONS").method_27692(class_124.field_1080);
            int optW = this.field_22793.method_27525(optLabel);
            ctx.method_51439(this.field_22793, optLabel, centerX - optW / 2, panelY + 114, 0xAAAAAA, false);
        } else {
            class_2561 optLabel = class_2561.method_43470("⚙ BATTLE OPTIONS").method_27692(class_124.field_1080);
            int optW = this.field_22793.method_27525(optLabel);
            ctx.method_51439(this.field_22793, optLabel, centerX - optW / 2, panelY + 44, 0xAAAAAA, false);
        }

        // Win Streak Display — nothing selected yet, or level 50+ (including fixed runs)
        if (fixedLevel == 0 && (selectedLevel == 0 || selectedLevel >= 50) || fixedLevel >= 50) {
            // && binds tighter than ||, so the row shows in picker mode before a choice or from 50
            // up, and in fixed mode only from 50; a picker choice of 40 hides it. lit cycles 1 to
            // 5: a streak of 7 gives ((7 - 1) % 5) + 1 = 2, 10 gives 5, and 0 lights none.
            int lit = currentClientStreak == 0 ? 0 : ((currentClientStreak - 1) % 5) + 1;
            
            class_5250 streakText = class_2561.method_43473();
            // The left loop counts down and the right counts up, so lit stars sit next to the
            // central text and spread outward symmetrically.
            for (int i = 4; i >= 0; i--) {
                streakText.method_10852(class_2561.method_43470("✦ ").method_27692(i < lit ? class_124.field_1054 : class_124.field_1063));
            }
            streakText.method_10852(class_2561.method_43470(" WIN STREAK: " + currentClientStreak + " ")
                    .method_27695(currentClientStreak > 0 ? class_124.field_1065 : class_124.field_1080, class_124.field_1067));
            for (int i = 0; i < 5; i++) {
                streakText.method_10852(class_2561.method_43470(" ✦").method_27692(i < lit ? class_124.field_1054 : class_124.field_1063));
            }

            // Follows the option/start button layout
            int dynOptY = fixedLevel == 0 ? panelY + 125 : panelY + 55;
            // Repeats initOptionsAndStart's layout with its constants inlined: 14 is the toggle
            // height, 4 and 13 the gaps, and the 20 below the start button height. In picker mode
            // the streak row lands at panelY + 200.
            int dynRow2Y = dynOptY + 14 + 4;
            int dynStartY = dynRow2Y + 14 + 13;
            
            int streakW = this.field_22793.method_27525(streakText);
            int streakY = dynStartY + 20 + 10; // 10px below START BUTTON
            ctx.method_51439(this.field_22793, streakText, centerX - streakW / 2, streakY, 0xFFFFFF, true);
        }
        
        // Points Shop Display at bottom
        int dynOptYShop = fixedLevel == 0 ? panelY + 125 : panelY + 55;
        // Same layout sum again; the points line sits 55px below the start button's top, at panelY
        // + 225 in picker mode and panelY + 155 in fixed mode. It is drawn whether or not the shop
        // button exists.
        int dynRow2YShop = dynOptYShop + 14 + 4;
        int dynStartYShop = dynRow2YShop + 14 + 13;
        
        int shopRowY = dynStartYShop + 20 + 35;
        
        class_2561 inlinePts = class_2561.method_43470("Points Shop : " + currentClientPoints)
                .method_27695(class_124.field_1054, class_124.field_1067);
        // Placed at a fixed 35px left of center rather than by measured width.
        ctx.method_51439(this.field_22793, inlinePts, centerX - 35, shopRowY, 0xFFFFFF, false);

        // Draw level button glow for selected
        if (fixedLevel == 0 && selectedLevel > 0) {
            // Maps a level to its button, e.g. 30 gives index 2; the bounds and null checks skip
            // any level without a grid button.
            int index = (selectedLevel / 10) - 1;
            if (index >= 0 && index < 10 && levelButtons[index] != null) {
                class_4185 btn = levelButtons[index];
                int bx = btn.method_46426(), by = btn.method_46427(), bw = btn.method_25368(), bh = btn.method_25364();
                // glowPulse spans 0.2 to 1.0, giving alpha 40 to 200; the four rects form a 2px
                // frame just outside the button.
                float glowPulse = (float) (Math.sin(tickCount * 0.12) * 0.4 + 0.6);
                int glowA = (int) (200 * glowPulse);
                int gc = (glowA << 24) | 0xFFD700;
                ctx.method_25294(bx - 2, by - 2, bx + bw + 2, by, gc);
                ctx.method_25294(bx - 2, by + bh, bx + bw + 2, by + bh + 2, gc);
                ctx.method_25294(bx - 2, by - 2, bx, by + bh + 2, gc);
                ctx.method_25294(bx + bw, by - 2, bx + bw + 2, by + bh + 2, gc);
            }
        }

        // Bottom section: reward + difficulty info
        int rewardY = panelY + panelH - 28;
        // rewardY is 28px above the panel bottom in either height. A positive preset always takes
        // this branch, so the prompt appears only in picker mode before a choice.
        if (selectedLevel > 0) {
            int coins = calculateReward(selectedLevel);
            class_2561 rewardText = class_2561.method_43470("★ Reward: " + coins + " Relic Coins ★")
                    .method_27695(class_124.field_1054, class_124.field_1067);
            int rw = this.field_22793.method_27525(rewardText);
            ctx.method_51439(this.field_22793, rewardText, centerX - rw / 2, rewardY, 0xFFD700, true);

            class_2561 diffLabel = getDifficultyStars(selectedLevel);
            int dw = this.field_22793.method_27525(diffLabel);
            ctx.method_51439(this.field_22793, diffLabel, centerX - dw / 2, rewardY + 13, 0xAAAAAA, true);
        } else {
            // fade spans 0.4 to 1.0, so the alpha runs from 102 to 255 over colour 8888CC.
            float fade = (float) (Math.sin(tickCount * 0.06) * 0.3 + 0.7);
            int alpha = Math.max(40, (int) (255 * fade));
            int color = (alpha << 24) | 0x8888CC;
            class_2561 prompt = class_2561.method_43470("Choose a difficulty to begin").method_27692(class_124.field_1056);
            int pw = this.field_22793.method_27525(prompt);
            ctx.method_51439(this.field_22793, prompt, centerX - pw / 2, rewardY + 6, color, false);
        }

        // Corner diamonds
        drawCornerDiamond(ctx, panelX + 1, panelY + 1);
        // The diamonds are 5px wide, so offsets of +1 and PANEL_W - 6 leave a 1px margin on every
        // side.
        drawCornerDiamond(ctx, panelX + PANEL_W - 6, panelY + 1);
        drawCornerDiamond(ctx, panelX + 1, panelY + panelH - 6);
        drawCornerDiamond(ctx, panelX + PANEL_W - 6, panelY + panelH - 6);

        ctx.method_51448().method_22909();
    }

    /**
     * Draws a 5x5 diamond from rows 1, 3, 5, 3 and 1 px wide, with the middle row in dark gold.
     */
    private void drawCornerDiamond(class_332 ctx, int x, int y) {
        int gold = 0xFFFFD700;
        int darkGold = 0xFFB8860B;
        ctx.method_25294(x + 2, y, x + 3, y + 1, gold);
        ctx.method_25294(x + 1, y + 1, x + 4, y + 2, gold);
        ctx.method_25294(x, y + 2, x + 5, y + 3, darkGold);
        ctx.method_25294(x + 1, y + 3, x + 4, y + 4, gold);
        ctx.method_25294(x + 2, y + 4, x + 3, y + 5, gold);
    }

    private class_2561 getDifficultyStars(int level) {
        int filled;
        class_124 color;
        String label;
        // Five bands of 20 levels: e.g. level 50 yields ★★★☆☆ Hard in yellow, and anything above
        // 80, 100 included, is EXTREME.
        if (level <= 20) {
            filled = 1;
            color = class_124.field_1060;
            label = "Easy";
        } else if (level <= 40) {
            filled = 2;
            color = class_124.field_1060;
            label = "Normal";
        } else if (level <= 60) {
            filled = 3;
            color = class_124.field_1054;
            label = "Hard";
        } else if (level <= 80) {
            filled = 4;
            color = class_124.field_1061;
            label = "Very Hard";
        } else {
            filled = 5;
            color = class_124.field_1079;
            label = "EXTREME";
        }
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < filled; i++)
            stars.append("★");
        for (int i = filled; i < 5; i++)
            stars.append("☆");
        stars.append(" ").append(label);
        return class_2561.method_43470(stars.toString()).method_27692(color);
    }

    private int calculateReward(int level) {
        // The reward equals the level, so Lv 70 shows 70 Relic Coins.
        return level;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
