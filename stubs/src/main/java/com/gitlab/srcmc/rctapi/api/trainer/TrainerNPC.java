// Stand-in for the RCT API's TrainerNPC: an NPC trainer with a fixed team, bag and AI.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import java.util.List;
import net.minecraft.class_1309;

public class TrainerNPC extends Trainer {
    public TrainerNPC(String name, Pokemon[] team, TrainerBag bag, RCTBattleAI ai, class_1309 entity) {
        super(name, () -> List.of(team), entity);
    }
}
