/*
 * Picks the texture for each challenge NPC from the level fixed on it. An NPC with no level (zero
 * or below) gets the default skin, a level from 10 to 100 in steps of ten gets its own skin, and
 * any other level gets the skin of the nearest listed level.
 */
package com.example.cobblechallenge.client.renderer;

import com.example.cobblechallenge.entity.ChallengeNpcEntity;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_927;

public class ChallengeNpcRenderer extends class_927<ChallengeNpcEntity, class_591<ChallengeNpcEntity>> {

    private static final String MOD = "cobble_challenge";
    private static final class_2960 DEFAULT_SKIN = class_2960.method_60655(MOD, "textures/entity/challenge_npc.png");

    /**
     * One skin per level in steps of ten, from 10 to 100. These are the same ten levels that the
     * commands allow for spawning.
     */
    private static final Map<Integer, class_2960> LEVEL_SKINS = Map.of(
            10,  class_2960.method_60655(MOD, "textures/npcs/scout_theo/scout_theo.png"),
            20,  class_2960.method_60655(MOD, "textures/npcs/cadet_mira/cadet_mira.png"),
            30,  class_2960.method_60655(MOD, "textures/npcs/ranger_luna/ranger_luna.png"),
            40,  class_2960.method_60655(MOD, "textures/npcs/ace_kai/ace_kai.png"),
            50,  class_2960.method_60655(MOD, "textures/npcs/veteran_blaze/veteran_blaze.png"),
            60,  class_2960.method_60655(MOD, "textures/npcs/elite_serene/elite_serene.png"),
            70,  class_2960.method_60655(MOD, "textures/npcs/master_seth/master_seth.png"),
            80,  class_2960.method_60655(MOD, "textures/npcs/champion_echo/champion_echo.png"),
            90,  class_2960.method_60655(MOD, "textures/npcs/grand_atlas/grand_atlas.png"),
            100, class_2960.method_60655(MOD, "textures/npcs/champion_atlas/champion_atlas.png")
    );

    public ChallengeNpcRenderer(class_5617.class_5618 context) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5f);
    }

    @Override
    public class_2960 method_3931(ChallengeNpcEntity entity) {
        int level = entity.getFixedLevel();
        // Zero is the level an NPC has when it was spawned for all levels, so it keeps the generic
        // skin.
        if (level <= 0) return DEFAULT_SKIN;
        class_2960 skin = LEVEL_SKINS.get(level);
        if (skin != null) return skin;
        // For a level that is not listed, the key with the smallest absolute distance wins. For
        // example, level 12 gives distances of 2 to 10 and 8 to 20, so it uses the level-10 skin,
        // and level 150 uses the level-100 skin. For an exact tie such as 35, the winner depends
        // on the iteration order of Map.of, which is unspecified, so either 30 or 40 may be
        // returned.
        return LEVEL_SKINS.entrySet().stream()
                .min((a, b) -> Integer.compare(
                        Math.abs(a.getKey() - level),
                        Math.abs(b.getKey() - level)))
                .map(Map.Entry::getValue)
                .orElse(DEFAULT_SKIN);
    }
}
