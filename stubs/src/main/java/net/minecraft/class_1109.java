// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound played without a position.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;

    private class_1109(class_3414 sound) { this.sound = sound; }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) { return new class_1109(sound); }

    @Override
    public class_2960 getId() { return sound.getId(); }
}
