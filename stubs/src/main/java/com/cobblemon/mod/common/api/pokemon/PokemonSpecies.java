// Stand-in for Cobblemon's PokemonSpecies: a small species table of its own with evolution lines and legendaries.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.requirements.LevelRequirement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class PokemonSpecies {
    private static final Map<String, Species> BY_NAME = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();

    static {
        // "a>b@16" evolves a into b from level 16; "a>b" is an evolution without a level requirement.
        String[] lines = {
            "bulbasaur>ivysaur@16", "ivysaur>venusaur@32", "charmander>charmeleon@16", "charmeleon>charizard@36",
            "squirtle>wartortle@16", "wartortle>blastoise@36", "pichu>pikachu", "pikachu>raichu",
            "eevee>vaporeon", "eevee>jolteon", "magikarp>gyarados@20", "geodude>graveler@25", "graveler>golem",
            "dratini>dragonair@30", "dragonair>dragonite@55", "rattata>raticate@20"
        };
        // Only these few species exist, so any other name gives null from getByName; Cobblemon
        // loads its full species list from data.
        for (String line : lines) {
            String[] parts = line.split("[>@]");
            Species from = species(parts[0], "gen1");
            species(parts[1], "gen1");
            Set<com.cobblemon.mod.common.api.pokemon.requirement.Requirement> requirements =
                    parts.length > 2 ? Set.of(new LevelRequirement(Integer.parseInt(parts[2]))) : Set.of();
            from.getEvolutions().add(new Evolution(PokemonProperties.Companion.parse(parts[1]), requirements));
        }
        species("mewtwo", "legendary");
        species("articuno", "legendary");
        species("mew", "mythical");
        species("nihilego", "ultra_beast");
    }

    private PokemonSpecies() {}

    private static Species species(String name, String label) {
        return BY_NAME.computeIfAbsent(name, n -> new Species(n, Set.of(label)));
    }

    public static Species getByName(String name) { return BY_NAME.get(name.toLowerCase()); }

    public static Species random() {
        List<Species> all = new ArrayList<>(BY_NAME.values());
        return all.get(RANDOM.nextInt(all.size()));
    }
}
