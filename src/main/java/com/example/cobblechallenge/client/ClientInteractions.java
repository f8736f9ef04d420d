package com.example.cobblechallenge.client;

import com.example.cobblechallenge.client.gui.ChallengeScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;

/**
 * Client-only actions started by an interaction with an NPC.
 */
@Environment(EnvType.CLIENT)
public class ClientInteractions {

    /**
     * A level of 0 opens the screen with the level picker; any other level locks it.
     */
    public static void openChallengeScreen(class_1297 entity, int level) {
        class_310.method_1551().method_1507(new ChallengeScreen(entity, level));
    }
}
