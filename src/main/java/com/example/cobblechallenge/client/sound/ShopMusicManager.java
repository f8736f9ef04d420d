/*
 * Plays looping background music for the client's shop screen, plus a click sound. One music
 * instance at a time is tracked in static fields, so playForTab, stopMusic and toggleMute all
 * share the same state. The mute flag stops the current music and blocks new sounds until it is
 * toggled off again.
 */
package com.example.cobblechallenge.client.sound;

import com.example.cobblechallenge.registry.ModSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3414;

@Environment(EnvType.CLIENT)
public class ShopMusicManager {

    private static class_1113 currentMusic = null;
    private static boolean muted = false;
    /**
     * The empty string means no track is chosen, and stopMusic resets to it.
     */
    private static String currentTrack = "";

    public static void playForTab(String tab) {
        // Only the "gacha" tab maps to the mystery track, and every other tab name maps to the
        // shop track.
        String wantedTrack = tab.equals("gacha") ? "mystery" : "shop";

        // Already playing the right track? Don't do anything.
        if (wantedTrack.equals(currentTrack) && currentMusic != null
                && class_310.method_1551().method_1483().method_4877(currentMusic)) return;

        // Stop whatever is currently playing
        stopMusic();
        // The wanted track is recorded even when muted or when the sound event is null. Because
        // currentMusic stays null in those cases, the next call still passes the early return and
        // tries again.
        currentTrack = wantedTrack;

        if (muted) return;

        class_3414 event = wantedTrack.equals("mystery")
                ? ModSounds.MYSTERY_MUSIC
                : ModSounds.SHOP_MUSIC;

        // A null event means that sound was not available from ModSounds, so nothing is played.
        if (event == null) return;

        currentMusic = class_1109.method_4757(event, 1.0f, 0.35f);
        class_310.method_1551().method_1483().method_4873(currentMusic);
    }

    public static void stopMusic() {
        if (currentMusic != null) {
            class_310.method_1551().method_1483().method_4870(currentMusic);
            currentMusic = null;
        }
        currentTrack = "";
    }

    public static void playClick() {
        if (muted) return;
        class_3414 event = ModSounds.SWITCH_CLICK;
        if (event == null) return;
        class_310.method_1551().method_1483().method_4873(class_1109.method_4757(event, 1.0f, 1.0f));
    }

    public static boolean toggleMute() {
        // Unmuting does not resume the music. It only starts again on the next playForTab call.
        muted = !muted;
        if (muted) stopMusic();
        return muted;
    }

    public static boolean isMuted() {
        return muted;
    }
}
