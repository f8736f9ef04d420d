// Stand-in for the RCT API's trainer registry: trainers by id.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_3222;

public class TrainerRegistry {
    private final Map<String, Trainer> trainers = new HashMap<>();

    public void registerNPC(String id, TrainerNPC trainer) { trainers.put(id, trainer); }

    /** The player's trainer battles with the player's party as it is when the battle starts. */
    public Trainer registerPlayer(String id, class_3222 player) {
        // A plain Trainer here, where the RCT API registers a player as a TrainerPlayer.
        Trainer trainer = new Trainer(player.method_5477().getString(), () -> team(player), player);
        trainers.put(id, trainer);
        return trainer;
    }

    private static List<Pokemon> team(class_3222 player) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        List<Pokemon> team = new ArrayList<>();
        for (int i = 0; i < party.size(); i++) if (party.get(i) != null) team.add(party.get(i));
        return team;
    }

    public <T extends Trainer> T getById(String id, Class<T> type) {
        Trainer trainer = trainers.get(id);
        return type.isInstance(trainer) ? type.cast(trainer) : null;
    }

    public void unregisterById(String id) { trainers.remove(id); }
}
