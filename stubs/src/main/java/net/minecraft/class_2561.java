// Stand-in for Minecraft's Text (class_2561): chat and GUI text; the factories make MutableText.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_2561 method_30163(String text) { return new class_5250(text); }
    static class_5250 method_43470(String text) { return new class_5250(text); }
    static class_5250 method_43473() { return new class_5250(""); }
}
