// Stand-in for Minecraft's PlayerManager (class_3324): the online players by name and chat broadcasts.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_3324 {
    private final Map<String, class_3222> players = new LinkedHashMap<>();

    public class_3222 method_14566(String name) { return players.get(name); }

    /**
     * Only players receive the message here; Minecraft also logs it to the server console.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : players.values()) player.method_7353(message, overlay);
    }

    public void add(class_3222 player) { players.put(player.method_5477().getString(), player); }
    public void remove(class_3222 player) { players.remove(player.method_5477().getString()); }
}
