// Stand-in for Cobblemon's NPCClass: an NPC class loaded from data, with its names.
package com.cobblemon.mod.common.api.npc;

import java.util.List;
import net.minecraft.class_2960;

public class NPCClass {
    private final class_2960 id;
    private final List<String> names;

    public NPCClass(class_2960 id, List<String> names) {
        this.id = id;
        this.names = names;
    }

    public class_2960 getId() { return id; }
    public List<String> getNames() { return names; }
}
