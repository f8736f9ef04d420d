// Stand-in for Cobblemon's BattleActor: one side of a battle, known by its name.
package com.cobblemon.mod.common.api.battles.model.actor;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class BattleActor {
    private final String name;

    public BattleActor(String name) { this.name = name; }

    public class_5250 getName() { return class_2561.method_43470(name); }
}
