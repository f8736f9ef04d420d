// Stand-in for Cobblemon's NPCEntity: a mob of one NPC class, named from that class.
package com.cobblemon.mod.common.entity.npc;

import com.cobblemon.mod.common.api.npc.NPCClass;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_4048;

public class NPCEntity extends class_1308 {
    public static final class_1299<NPCEntity> TYPE = new class_1299<>(NPCEntity::new, class_4048.method_18385(0.6f, 1.8f));
    private NPCClass npc;

    public NPCEntity(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); }

    public NPCClass getNpc() { return npc; }

    public void setNpc(NPCClass npc) {
        this.npc = npc;
        method_5665(class_2561.method_30163(npc.getNames().isEmpty() ? npc.getId().toString() : npc.getNames().get(0)));
    }
}
