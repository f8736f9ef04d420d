// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sound the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14709 = class_3414.method_47908(class_2960.method_60655("minecraft", "entity.player.levelup"));

    private class_3417() {}
}
