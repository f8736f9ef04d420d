/*
 * Holds the mod's settings as mutable static fields, with built-in defaults and a default shop
 * catalogue, and keeps them in step with cobble_challenge.json in the loader's config directory.
 * load copies each key found in the file over the current value and then calls save, so the file
 * always ends up holding every key plus its explanatory _comment_ entry. A missing file is simply
 * written out from the defaults. getDiscountedPrice turns a win streak into a stepped discount,
 * gated by two toggles. Other code reads the public fields directly, so they show whatever the
 * last load produced.
 */
package com.example.cobblechallenge.util;

import com.example.cobblechallenge.CobbleChallengeMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class CobbleChallengeConfig {
    /**
     * One pretty-printing instance serves both to turn shopItems into a JSON tree and to write the
     * whole object out, so the file stays human-editable.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once at class load from the loader's config directory; load, save and the rename to
     * .broken all use this path.
     */
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "cobble_challenge.json");

    // Shop and Streak Toggles
    public static boolean enableShop = true;
    public static boolean enableStreaks = true;
    /**
     * Has an effect only while enableStreaks is also true, because getDiscountedPrice checks both.
     */
    public static boolean enableStreakDiscounts = true;
    public static boolean enableCommandShop = true;

    // Shop Tab Toggles Array
    public static List<String> enabledShopTabs = new ArrayList<>(Arrays.asList(
            "pokeballs", "medicine", "evolution", "misc", "services", "gacha"
    ));

    // Service Prices
    public static int priceMaxIVs = 5000;
    public static int priceResetEVs = 1000;
    public static int priceShinyfy = 25000;
    /**
     * The services and gacha tabs have no entries in shopItems; their costs live in these four
     * fields instead.
     */
    public static int priceMysteryBox = 250;

    // Points Reward System
    public static int pointsBaseReward = 15;
    public static int pointsPerTenLevels = 15;
    /**
     * Defaults to 0, so level 100 earns nothing extra unless the file sets it.
     */
    public static int pointsLevel100Bonus = 0;

    // Streak Point Bonus
    public static boolean enableStreakPointBonus = true;
    public static int streakBonusPercentPerFiveWins = 10;
    /**
     * Like every value here, this is stored as read; nothing in this class checks the range.
     */
    public static int streakBonusMaxPercent = 50;

    // Streak Announcements
    public static boolean announceStreaks = true;
    public static int streakAnnounceInterval = 5;
    /**
     * save writes this key with no _comment_ entry, so nothing in the file explains it.
     */
    public static int epicStreakThreshold = 15;
    public static String streakMessage = "{player} reached a {streak} win streak!";
    public static String streakMessageEpic = ">>> {player} is dominating the arena ({streak} win streak) <<<!";

    /**
     * Plain data holder that Gson maps to and from each element of the shopItems array; the field
     * names are the JSON keys. Any field missing from a file entry comes out null or 0, and load
     * patches only category.
     */
    public static class ShopItem {
        public String id;
        public String name;
        public String texture;
        public int price;
        public int quantity;
        public String category;

        public ShopItem(String id, String name, String texture, int price, int quantity, String category) {
            this.id = id;
            this.name = name;
            this.texture = texture;
            this.price = price;
            this.quantity = quantity;
            this.category = category;
        }
    }

    /**
     * load assigns a new list here rather than filling this one, so code that kept a reference to
     * the earlier list keeps seeing the old items.
     */
    public static List<ShopItem> shopItems = new ArrayList<>();

    static {
        // --- TAB 0: Pokeballs ---
        shopItems.add(new ShopItem("cobblemon:poke_ball", "Poké Ball", "cobblemon:poke_ball", 50, 5, "pokeballs"));
        // These defaults last only until load finds a shopItems key. That key replaces the list
        // outright rather than merging with it, so an item dropped from the file is gone. Category
        // strings use the same words as enabledShopTabs.
        shopItems.add(new ShopItem("cobblemon:great_ball", "Great Ball", "cobblemon:great_ball", 100, 5, "pokeballs"));
        shopItems.add(new ShopItem("cobblemon:ultra_ball", "Ultra Ball", "cobblemon:ultra_ball", 200, 5, "pokeballs"));
        shopItems.add(new ShopItem("cobblemon:premier_ball", "Premier Ball", "cobblemon:premier_ball", 250, 5, "pokeballs"));
        shopItems.add(new ShopItem("cobblemon:heal_ball", "Heal Ball", "cobblemon:heal_ball", 150, 5, "pokeballs"));
        shopItems.add(new ShopItem("cobblemon:net_ball", "Net Ball", "cobblemon:net_ball", 150, 5, "pokeballs"));
        shopItems.add(new ShopItem("cobblemon:nest_ball", "Nest Ball", "cobblemon:nest_ball", 150, 5, "pokeballs"));
        shopItems.add(new ShopItem("cobblemon:dive_ball", "Dive Ball", "cobblemon:dive_ball", 150, 5, "pokeballs"));
        shopItems.add(new ShopItem("cobblemon:dusk_ball", "Dusk Ball", "cobblemon:dusk_ball", 150, 5, "pokeballs"));
        shopItems.add(new ShopItem("cobblemon:timer_ball", "Timer Ball", "cobblemon:timer_ball", 200, 5, "pokeballs"));
        shopItems.add(new ShopItem("cobblemon:quick_ball", "Quick Ball", "cobblemon:quick_ball", 250, 5, "pokeballs"));
        shopItems.add(new ShopItem("cobblemon:luxury_ball", "Luxury Ball", "cobblemon:luxury_ball", 300, 5, "pokeballs"));

        // --- TAB 1: Medicine ---
        shopItems.add(new ShopItem("cobblemon:potion", "Potion", "cobblemon:potion", 20, 5, "medicine"));
        shopItems.add(new ShopItem("cobblemon:super_potion", "Super Potion", "cobblemon:super_potion", 60, 5, "medicine"));
        shopItems.add(new ShopItem("cobblemon:hyper_potion", "Hyper Potion", "cobblemon:hyper_potion", 120, 5, "medicine"));
        shopItems.add(new ShopItem("cobblemon:max_potion", "Max Potion", "cobblemon:max_potion", 100, 1, "medicine"));
        shopItems.add(new ShopItem("cobblemon:full_restore", "Full Restore", "cobblemon:full_restore", 150, 1, "medicine"));
        shopItems.add(new ShopItem("cobblemon:revive", "Revive", "cobblemon:revive", 150, 1, "medicine"));
        shopItems.add(new ShopItem("cobblemon:max_revive", "Max Revive", "cobblemon:max_revive", 250, 1, "medicine"));
        shopItems.add(new ShopItem("cobblemon:full_heal", "Full Heal", "cobblemon:full_heal", 60, 1, "medicine"));
        shopItems.add(new ShopItem("cobblemon:ether", "Ether", "cobblemon:ether", 100, 1, "medicine"));
        shopItems.add(new ShopItem("cobblemon:max_ether", "Max Ether", "cobblemon:max_ether", 200, 1, "medicine"));
        shopItems.add(new ShopItem("cobblemon:elixir", "Elixir", "cobblemon:elixir", 200, 1, "medicine"));
        shopItems.add(new ShopItem("cobblemon:max_elixir", "Max Elixir", "cobblemon:max_elixir", 350, 1, "medicine"));

        // --- TAB 2: Evolution Items ---
        shopItems.add(new ShopItem("cobblemon:fire_stone", "Fire Stone", "cobblemon:fire_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:water_stone", "Water Stone", "cobblemon:water_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:thunder_stone", "Thunder Stone", "cobblemon:thunder_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:leaf_stone", "Leaf Stone", "cobblemon:leaf_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:moon_stone", "Moon Stone", "cobblemon:moon_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:sun_stone", "Sun Stone", "cobblemon:sun_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:shiny_stone", "Shiny Stone", "cobblemon:shiny_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:dusk_stone", "Dusk Stone", "cobblemon:dusk_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:dawn_stone", "Dawn Stone", "cobblemon:dawn_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:ice_stone", "Ice Stone", "cobblemon:ice_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:oval_stone", "Oval Stone", "cobblemon:oval_stone", 200, 1, "evolution"));
        shopItems.add(new ShopItem("cobblemon:everstone", "Everstone", "cobblemon:everstone", 100, 1, "evolution"));

        // --- TAB 3: Misc ---
        shopItems.add(new ShopItem("cobblemon:rare_candy", "Rare Candy", "cobblemon:rare_candy", 300, 1, "misc"));
        // misc is also the category that load gives to file entries that leave category out.
        shopItems.add(new ShopItem("cobblemon:exp_candy_xs", "Exp. Candy XS", "cobblemon:exp_candy_xs", 10, 1, "misc"));
        shopItems.add(new ShopItem("cobblemon:exp_candy_s", "Exp. Candy S", "cobblemon:exp_candy_s", 25, 1, "misc"));
        shopItems.add(new ShopItem("cobblemon:exp_candy_m", "Exp. Candy M", "cobblemon:exp_candy_m", 50, 1, "misc"));
        shopItems.add(new ShopItem("cobblemon:exp_candy_l", "Exp. Candy L", "cobblemon:exp_candy_l", 100, 1, "misc"));
        shopItems.add(new ShopItem("cobblemon:exp_candy_xl", "Exp. Candy XL", "cobblemon:exp_candy_xl", 200, 1, "misc"));

        shopItems.add(new ShopItem("cobblemon:hp_up", "HP Up", "cobblemon:hp_up", 400, 1, "misc"));
        shopItems.add(new ShopItem("cobblemon:protein", "Protein", "cobblemon:protein", 400, 1, "misc"));
        shopItems.add(new ShopItem("cobblemon:iron", "Iron", "cobblemon:iron", 400, 1, "misc"));
        shopItems.add(new ShopItem("cobblemon:calcium", "Calcium", "cobblemon:calcium", 400, 1, "misc"));
        shopItems.add(new ShopItem("cobblemon:zinc", "Zinc", "cobblemon:zinc", 400, 1, "misc"));
        // No default item uses the services or gacha category, though both names are in
        // enabledShopTabs.
        shopItems.add(new ShopItem("cobblemon:carbos", "Carbos", "cobblemon:carbos", 400, 1, "misc"));
    }

    // Formula: 5% discount every 5 streak wins up to 25%
    public static int getDiscountedPrice(int originalPrice, int streak) {
        // With either toggle off, the price is unchanged whatever the streak.
        if (!enableStreakDiscounts || !enableStreaks) return originalPrice;
        // Integer division floors to whole groups of five wins. For example, streak 14 gives 14/5
        // = 2 groups, so 10%, and streaks 0 to 4 give 0%.
        int discountPercent = (streak / 5) * 5;
        // Streak 30 would give 30%; it is capped here to 25%, as is any streak above 29.
        if (discountPercent > 25) discountPercent = 25;
        // Catches streaks below 5 and also negative streaks: -7 gives -1 × 5 = -5, which returns
        // the full price.
        if (discountPercent <= 0) return originalPrice;

        // The cast truncates the discount, so any fraction stays in the price. For example, 250 at
        // 15% is 37.5, cut to 37, and the buyer pays 213.
        int discountAmount = (int) (originalPrice * (discountPercent / 100.0f));
        return originalPrice - discountAmount;
    }

    /**
     * Reads the file key by key, so a key the file omits keeps its current value: the default on
     * first run, or the earlier value on a reload. Only the keys named below are read.
     */
    public static void load() {
        // With no file yet, the defaults are written out and nothing is parsed.
        if (!CONFIG_FILE.exists()) {
            save();
            return;
        }
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            // This throws if the top-level value is not an object, which lands in the catch below.
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

            if (json.has("enableShop")) enableShop = json.get("enableShop").getAsBoolean();
            if (json.has("enableStreaks")) enableStreaks = json.get("enableStreaks").getAsBoolean();
            if (json.has("enableStreakDiscounts")) enableStreakDiscounts = json.get("enableStreakDiscounts").getAsBoolean();
            if (json.has("enableCommandShop")) enableCommandShop = json.get("enableCommandShop").getAsBoolean();

            if (json.has("enabledShopTabs")) {
                // The list is cleared before it is refilled, so an empty array in the file leaves
                // no tab enabled.
                enabledShopTabs.clear();
                for (JsonElement e : json.get("enabledShopTabs").getAsJsonArray()) {
                    enabledShopTabs.add(e.getAsString());
                }
            }

            // A value of the wrong type makes getAs… throw. The fields already assigned above keep
            // their new values, and the rest are untouched.
            if (json.has("priceMaxIVs")) priceMaxIVs = json.get("priceMaxIVs").getAsInt();
            if (json.has("priceResetEVs")) priceResetEVs = json.get("priceResetEVs").getAsInt();
            if (json.has("priceShinyfy")) priceShinyfy = json.get("priceShinyfy").getAsInt();
            if (json.has("priceMysteryBox")) priceMysteryBox = json.get("priceMysteryBox").getAsInt();

            if (json.has("pointsBaseReward")) pointsBaseReward = json.get("pointsBaseReward").getAsInt();
            if (json.has("pointsPerTenLevels")) pointsPerTenLevels = json.get("pointsPerTenLevels").getAsInt();
            if (json.has("pointsLevel100Bonus")) pointsLevel100Bonus = json.get("pointsLevel100Bonus").getAsInt();

            if (json.has("enableStreakPointBonus")) enableStreakPointBonus = json.get("enableStreakPointBonus").getAsBoolean();
            if (json.has("streakBonusPercentPerFiveWins")) streakBonusPercentPerFiveWins = json.get("streakBonusPercentPerFiveWins").getAsInt();
            if (json.has("streakBonusMaxPercent")) streakBonusMaxPercent = json.get("streakBonusMaxPercent").getAsInt();

            if (json.has("announceStreaks")) announceStreaks = json.get("announceStreaks").getAsBoolean();
            if (json.has("streakAnnounceInterval")) streakAnnounceInterval = json.get("streakAnnounceInterval").getAsInt();
            if (json.has("epicStreakThreshold")) epicStreakThreshold = json.get("epicStreakThreshold").getAsInt();

            if (json.has("streakMessage")) streakMessage = json.get("streakMessage").getAsString();
            if (json.has("streakMessageEpic")) streakMessageEpic = json.get("streakMessageEpic").getAsString();

            if (json.has("shopItems")) {
                // The file's array replaces the defaults completely, and its order becomes the
                // list order.
                shopItems = GSON.fromJson(json.get("shopItems"), new TypeToken<List<ShopItem>>(){}.getType());
                for (ShopItem item : shopItems) {
                    // Entries that lack a category fall back to misc so they still land in a tab.
                    // Other missing fields are left as Gson produced them.
                    if (item.category == null) item.category = "misc";
                }
            }

            // Writing back after a good read adds any key the file lacked, each with its _comment_
            // text. Keys that this class does not know are dropped, because save builds a fresh
            // object.
            save();
        } catch (Exception e) {
            CobbleChallengeMod.LOGGER.error("Failed to load CobbleChallenge config!", e);
            // The unreadable file is kept beside it as cobble_challenge.json.broken, so the admin's
            // settings are not lost, and a new one is written from the current values: whatever
            // was parsed before the failure, plus the previous values for the rest.
            CONFIG_FILE.renameTo(new File(CONFIG_FILE.getPath() + ".broken"));
            save();
        }
    }

    /**
     * Builds a new JsonObject each time, in a fixed key order, with a _comment_ key ahead of each
     * group. load never reads the _comment_ keys, so editing them has no effect.
     */
    public static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            JsonObject json = new JsonObject();

            json.addProperty("_comment_enableShop", "If false, the Point Shop system is entirely disabled.");
            json.addProperty("enableShop", enableShop);

            json.addProperty("_comment_enableStreaks", "If false, win streaks are completely disabled.");
            json.addProperty("enableStreaks", enableStreaks);

            json.addProperty("_comment_enableStreakDiscounts", "If false, players will not receive progressive discounts on shop items.");
            json.addProperty("enableStreakDiscounts", enableStreakDiscounts);

            json.addProperty("_comment_enableCommandShop", "If true, players can open the shop directly with /challenger shop. Set to false to require NPC interaction.");
            json.addProperty("enableCommandShop", enableCommandShop);

            json.addProperty("_comment_enabledShopTabs", "Remove strings from this list to disable those tabs in the shop.");
            JsonArray tabsArray = new JsonArray();
            // The current tab list is written out as it stands, in its current order, with
            // duplicates kept.
            for (String tab : enabledShopTabs) tabsArray.add(tab);
            json.add("enabledShopTabs", tabsArray);

            json.addProperty("_comment_servicePrices", "Point costs for the Services tab (Max IVs, Reset EVs, Shinyfy) and the Mystery Box. Supports streak discounts.");
            json.addProperty("priceMaxIVs", priceMaxIVs);
            json.addProperty("priceResetEVs", priceResetEVs);
            json.addProperty("priceShinyfy", priceShinyfy);
            json.addProperty("priceMysteryBox", priceMysteryBox);

            json.addProperty("_comment_pointRewards", "Points earned per victory. Formula: pointsBaseReward + ((level - 10) / 10) * pointsPerTenLevels. Level 100 adds an extra pointsLevel100Bonus.");
            json.addProperty("pointsBaseReward", pointsBaseReward);
            json.addProperty("pointsPerTenLevels", pointsPerTenLevels);
            json.addProperty("pointsLevel100Bonus", pointsLevel100Bonus);

            json.addProperty("_comment_streakPointBonus", "If enabled, victories with an active streak give a bonus multiplier. +streakBonusPercentPerFiveWins% per 5 wins, capped at streakBonusMaxPercent%.");
            json.addProperty("enableStreakPointBonus", enableStreakPointBonus);
            json.addProperty("streakBonusPercentPerFiveWins", streakBonusPercentPerFiveWins);
            json.addProperty("streakBonusMaxPercent", streakBonusMaxPercent);

            json.addProperty("_comment_announceStreaks", "If true, server-wide broadcasts are sent when players hit streak milestones.");
            json.addProperty("announceStreaks", announceStreaks);

            json.addProperty("_comment_streakAnnounceInterval", "A server broadcast will happen every X wins.");
            json.addProperty("streakAnnounceInterval", streakAnnounceInterval);

            json.addProperty("epicStreakThreshold", epicStreakThreshold);

            json.addProperty("_comment_streakMessage", "The message broadcast to the server. Use {player} and {streak}.");
            json.addProperty("streakMessage", streakMessage);
            json.addProperty("streakMessageEpic", streakMessageEpic);

            json.addProperty("_comment_shopItems", "Configure the items sold in the first 4 tabs of the shop.");
            // Gson writes each ShopItem's public fields under their own names, which are the same
            // names load maps back.
            json.add("shopItems", GSON.toJsonTree(shopItems));
            GSON.toJson(json, writer);
        } catch (IOException e) {
            // Only I/O failures are caught. They are logged, and the in-memory values stay as they
            // were.
            CobbleChallengeMod.LOGGER.error("Failed to save CobbleChallenge config!", e);
        }
    }
}
