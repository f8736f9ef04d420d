// Stand-in for Minecraft's SoundManager (class_1144): looks each sound up in assets/NS/sounds.json and its files on the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class class_1144 {
    private final Set<class_1113> playing = Collections.newSetFromMap(new IdentityHashMap<>());

    public void method_4873(class_1113 sound) {
        class_2960 id = sound.getId();
        String problem = problemWith(id);
        if (problem != null) {
            System.out.println("[client] " + problem);
            return;
        }
        playing.add(sound);
        System.out.println("[client] playing " + id);
    }

    public void method_4870(class_1113 sound) {
        if (playing.remove(sound)) System.out.println("[client] stopped " + sound.getId());
    }

    public boolean method_4877(class_1113 sound) { return playing.contains(sound); }

    /**
     * Minecraft loads sound definitions once, during a resource reload; this stub reads
     * sounds.json from the classpath again on every play and checks that each listed file exists.
     */
    private static String problemWith(class_2960 id) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String unknown = "Unable to play unknown soundEvent: " + id;
        try (InputStream in = loader.getResourceAsStream("assets/" + id.getNamespace() + "/sounds.json")) {
            if (in == null) return unknown;
            JsonObject events = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!events.has(id.getPath())) return unknown;
            for (JsonElement entry : events.getAsJsonObject(id.getPath()).getAsJsonArray("sounds")) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("name").getAsString() : entry.getAsString();
                String[] parts = name.split(":", 2);
                String file = "assets/" + parts[0] + "/sounds/" + parts[1] + ".ogg";
                if (loader.getResource(file) == null) return "Unable to play " + id + ": missing file " + file;
            }
            return null;
        } catch (Exception e) {
            return "Unable to play " + id + ": " + e.getMessage();
        }
    }
}
