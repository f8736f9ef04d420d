// Stand-in for Cobblemon's Species: a name, labels and evolutions.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import java.util.HashSet;
import java.util.Set;

public class Species {
    private final String name;
    private final Set<String> labels;
    private final Set<Evolution> evolutions = new HashSet<>();

    public Species(String name, Set<String> labels) {
        this.name = name;
        this.labels = labels;
    }

    public String getName() { return name; }
    public Set<String> getLabels() { return labels; }
    public Set<Evolution> getEvolutions() { return evolutions; }
}
