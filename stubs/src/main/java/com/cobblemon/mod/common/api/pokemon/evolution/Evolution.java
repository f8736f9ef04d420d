// Stand-in for Cobblemon's Evolution: requirements and the resulting properties.
package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import java.util.Set;

/**
 * A plain class here; Cobblemon's Evolution is an interface.
 */
public class Evolution {
    private final PokemonProperties result;
    private final Set<Requirement> requirements;

    public Evolution(PokemonProperties result, Set<Requirement> requirements) {
        this.result = result;
        this.requirements = requirements;
    }

    public Set<Requirement> getRequirements() { return requirements; }
    public PokemonProperties getResult() { return result; }
}
