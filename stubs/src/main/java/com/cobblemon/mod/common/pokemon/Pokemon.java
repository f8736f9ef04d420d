// Stand-in for Cobblemon's Pokemon: species, level, shiny, six IVs and six EVs.
package com.cobblemon.mod.common.pokemon;

import java.util.Arrays;

public class Pokemon {
    private Species species;
    private int level = 1;
    private boolean shiny;
    private final int[] ivs = new int[6];
    private final int[] evs = new int[6];

    public Pokemon(Species species) { this.species = species; }

    public Species getSpecies() { return species; }
    public void setSpecies(Species species) { this.species = species; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = Math.max(1, Math.min(100, level)); }
    public boolean getShiny() { return shiny; }
    public void setShiny(boolean shiny) { this.shiny = shiny; }
    /**
     * Cobblemon keeps these in IVs and EVs objects; here each is a bare array of six ints.
     */
    public int[] getIvs() { return ivs; }
    public int[] getEvs() { return evs; }

    @Override
    public String toString() {
        return species.getName() + " Lv " + level + (shiny ? " shiny" : "") + " IVs " + join(ivs) + " EVs " + join(evs);
    }

    private static String join(int[] values) {
        return String.join("/", Arrays.stream(values).mapToObj(String::valueOf).toArray(String[]::new));
    }
}
