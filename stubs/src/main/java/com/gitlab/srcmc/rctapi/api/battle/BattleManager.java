// Stand-in for the RCT API's battle manager: records battles; no side may be in two at once or have no Pokemon. No battle engine runs.
package com.gitlab.srcmc.rctapi.api.battle;

import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;

public class BattleManager {
    public record Battle(Trainer first, Trainer second, boolean doubleBattle) {}

    private final List<Battle> battles = new ArrayList<>();

    public boolean startSingle(Trainer first, Trainer second) { return start(new Battle(first, second, false)); }
    public boolean startDouble(Trainer first, Trainer second) { return start(new Battle(first, second, true)); }

    private boolean start(Battle battle) {
        if (find(battle.first().getEntity()) != null || find(battle.second().getEntity()) != null) return false;
        for (Trainer side : List.of(battle.first(), battle.second())) {
            if (side.getTeam().isEmpty()) {
                System.out.println("[battle] refused: " + side.getName() + " has no Pokemon");
                return false;
            }
        }
        battles.add(battle);
        System.out.println("[battle] " + battle.first().getName() + " vs " + battle.second().getName()
                + (battle.doubleBattle() ? " (double)" : " (single)") + ", team " + battle.second().getTeam());
        return true;
    }

    /** The battle the entity takes part in, or null; a player is known by UUID, so also after joining again. */
    public Battle find(class_1297 entity) {
        for (Battle battle : battles) {
            if (battle.first().getEntity().method_5667().equals(entity.method_5667())
                    || battle.second().getEntity().method_5667().equals(entity.method_5667())) return battle;
        }
        return null;
    }

    public void end(Battle battle) { battles.remove(battle); }
}
