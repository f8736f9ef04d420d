package com.example.cobblechallenge.registry;

import com.example.cobblechallenge.CobbleChallengeMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * The shop's music tracks and click sound. Each stays null until register() runs; the files are
 * listed in assets/cobble_challenge/sounds.json.
 */
public class ModSounds {
    public static class_3414 SHOP_MUSIC;
    public static class_3414 MYSTERY_MUSIC;
    public static class_3414 SWITCH_CLICK;

    public static void register() {
        SHOP_MUSIC = register("shop_music");
        MYSTERY_MUSIC = register("mystery_music");
        SWITCH_CLICK = register("switch_click");
    }

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655(CobbleChallengeMod.MOD_ID, name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
