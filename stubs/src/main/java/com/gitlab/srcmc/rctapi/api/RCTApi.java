// Stand-in for the RCT API: one trainer registry and battle manager per mod id.
package com.gitlab.srcmc.rctapi.api;

import com.gitlab.srcmc.rctapi.api.battle.BattleManager;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerRegistry;
import java.util.HashMap;
import java.util.Map;

public final class RCTApi {
    private static final Map<String, RCTApi> INSTANCES = new HashMap<>();
    private final TrainerRegistry trainerRegistry = new TrainerRegistry();
    private final BattleManager battleManager = new BattleManager();

    private RCTApi() {}

    public static RCTApi getInstance(String modId) { return INSTANCES.computeIfAbsent(modId, id -> new RCTApi()); }

    public TrainerRegistry getTrainerRegistry() { return trainerRegistry; }
    public BattleManager getBattleManager() { return battleManager; }
}
