// Stand-in for the RCT API's Trainer: a named trainer with its entity and team, read each time it is asked for.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_1309;

public class Trainer {
    private final String name;
    private final Supplier<List<Pokemon>> team;
    private final class_1309 entity;

    public Trainer(String name, Supplier<List<Pokemon>> team, class_1309 entity) {
        this.name = name;
        this.team = team;
        this.entity = entity;
    }

    public String getName() { return name; }
    public List<Pokemon> getTeam() { return team.get(); }
    public class_1309 getEntity() { return entity; }
}
