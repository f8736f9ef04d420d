// Stand-in for the RCT API's Trainer: a named trainer with its entity and team.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.List;
import net.minecraft.class_1309;

public class Trainer {
    private final String name;
    private final List<Pokemon> team;
    private final class_1309 entity;

    public Trainer(String name, List<Pokemon> team, class_1309 entity) {
        this.name = name;
        this.team = team;
        this.entity = entity;
    }

    public String getName() { return name; }
    public List<Pokemon> getTeam() { return team; }
    public class_1309 getEntity() { return entity; }
}
