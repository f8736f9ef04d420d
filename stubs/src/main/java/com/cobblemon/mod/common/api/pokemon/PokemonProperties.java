// Stand-in for Cobblemon's PokemonProperties: parses "SPECIES level=N ivs=N|a/b/c/d/e/f evs=... shiny=yes|no", creates and applies.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.Random;

public class PokemonProperties {
    public static final Companion Companion = new Companion();
    private static final Random RANDOM = new Random();

    private String species;
    private Integer level;
    private Boolean shiny;
    private int[] ivs;
    private int[] evs;

    public static final class Companion {
        private Companion() {}

        public PokemonProperties parse(String text) {
            PokemonProperties properties = new PokemonProperties();
            for (String token : text.trim().split("\\s+")) {
                if (token.isEmpty()) continue;
                String[] kv = token.split("=", 2);
                // A bare word always becomes the species in this stub, so shiny on its own would
                // name a species, whereas Cobblemon reads such flags as properties.
                if (kv.length == 1) {
                    properties.species = kv[0].toLowerCase();
                    continue;
                }
                switch (kv[0].toLowerCase()) {
                    case "level" -> properties.level = Integer.parseInt(kv[1]);
                    case "shiny" -> properties.shiny = kv[1].equalsIgnoreCase("yes");
                    case "ivs" -> properties.ivs = stats(kv[1]);
                    case "evs" -> properties.evs = stats(kv[1]);
                    default -> { } // other properties are not modelled
                }
            }
            return properties;
        }

        private static int[] stats(String value) {
            String[] parts = value.split("/");
            int[] stats = new int[6];
            for (int i = 0; i < 6; i++) stats[i] = Integer.parseInt(parts.length == 1 ? parts[0] : parts[i]);
            return stats;
        }
    }

    public String getSpecies() { return species; }

    /** A new Pokemon: "random" or no species picks one from the table; IVs are random unless given. */
    public Pokemon create() {
        Species chosen = species == null || species.equals("random") ? PokemonSpecies.random() : PokemonSpecies.getByName(species);
        if (chosen == null) throw new IllegalArgumentException("Unknown species: " + species);
        Pokemon pokemon = new Pokemon(chosen);
        for (int i = 0; i < 6; i++) pokemon.getIvs()[i] = RANDOM.nextInt(32);
        apply(pokemon);
        return pokemon;
    }

    /** Changes only the properties that were given. */
    public void apply(Pokemon pokemon) {
        if (species != null && !species.equals("random")) {
            Species named = PokemonSpecies.getByName(species);
            if (named == null) throw new IllegalArgumentException("Unknown species: " + species);
            pokemon.setSpecies(named);
        }
        if (level != null) pokemon.setLevel(level);
        if (shiny != null) pokemon.setShiny(shiny);
        if (ivs != null) System.arraycopy(ivs, 0, pokemon.getIvs(), 0, 6);
        if (evs != null) System.arraycopy(evs, 0, pokemon.getEvs(), 0, 6);
    }
}
