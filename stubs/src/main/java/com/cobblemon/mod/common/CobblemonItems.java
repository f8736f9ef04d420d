// Stand-in for Cobblemon's items: registers in Registries.ITEM the cobblemon:* item ids that the mod names.
package com.cobblemon.mod.common;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    private static final String NAMES = "relic_coin rare_candy master_ball life_orb ability_patch lucky_egg"
            + " poke_ball great_ball ultra_ball premier_ball heal_ball net_ball nest_ball dive_ball dusk_ball timer_ball quick_ball luxury_ball"
            + " potion super_potion hyper_potion max_potion full_restore revive max_revive full_heal ether max_ether elixir max_elixir"
            + " fire_stone water_stone thunder_stone leaf_stone moon_stone sun_stone shiny_stone dusk_stone dawn_stone ice_stone oval_stone everstone"
            + " exp_candy_xs exp_candy_s exp_candy_m exp_candy_l exp_candy_xl hp_up protein iron calcium zinc carbos";

    private CobblemonItems() {}

    public static void register() {
        for (String name : NAMES.split(" ")) {
            // Plain items with no use; Cobblemon's Poké Balls, for example, are items of their own
            // class.
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", name), new class_1792());
        }
    }
}
