// Stand-in for Minecraft's MutableText (class_5250): plain text with siblings and formattings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formattings = new ArrayList<>();

    class_5250(String text) { this.text = text; }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_5250 method_27692(class_124 formatting) { formattings.add(formatting); return this; }
    public class_5250 method_27695(class_124... formattings) { this.formattings.addAll(Arrays.asList(formattings)); return this; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (class_2561 sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    /**
     * Gives the plain string here; Minecraft's toString gives a debug form with content, siblings
     * and style.
     */
    @Override
    public String toString() { return getString(); }
}
