/*
 * Registers the challenge NPC entity type under the id cobble_challenge:challenge_npc and gives it
 * default attributes.
 */
package com.example.cobblechallenge.registry;

import com.example.cobblechallenge.entity.ChallengeNpcEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class ModEntities {

    /**
     * Registration runs in this static initializer, so it happens once, the first time the class
     * is loaded. The type is sized 0.6 by 1.8 and builds instances with ChallengeNpcEntity::new.
     */
    public static final class_1299<ChallengeNpcEntity> CHALLENGE_NPC = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("cobble_challenge", "challenge_npc"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, ChallengeNpcEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.8f))
                    .build()
    );

    public static void registerEntities() {
        // Reading CHALLENGE_NPC here forces the registration above to run first.
        FabricDefaultAttributeRegistry.register(CHALLENGE_NPC, ChallengeNpcEntity.createMobAttributes());
    }
}
