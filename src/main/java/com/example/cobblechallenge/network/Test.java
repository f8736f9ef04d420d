/*
 * Parses the property string "shiny=yes" and applies it to the given Pokémon, the same step the
 * shinyfy service performs.
 */
package com.example.cobblechallenge.network;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Pokemon;

public class Test {

    public void test(Pokemon pokemon) {

        PokemonProperties properties = PokemonProperties.Companion.parse("shiny=yes");
        properties.apply(pokemon);

    }

}
