// Stand-in for Minecraft's StringVisitable (class_5348): anything that has a plain string.
package net.minecraft;

public interface class_5348 {
    String getString();

    /** The plain string without the section-sign colour codes, as a person reads it. */
    default String plain() {
        return getString().replaceAll("\u00a7.", "");
    }
}
