// Stand-in for Cobblemon's NPCClasses: loads every data/NS/npcs/NAME.json on the classpath as NS:NAME when the server starts.
package com.cobblemon.mod.common.api.npc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_2960;

public final class NPCClasses {
    private static final Map<class_2960, NPCClass> CLASSES = new HashMap<>();

    private NPCClasses() {}

    public static NPCClass getByIdentifier(class_2960 id) { return CLASSES.get(id); }

    /**
     * Reads only each file's names list, and only from classpath directories; Cobblemon's registry
     * loads whole NPC classes from the server's data packs.
     */
    public static void load() throws Exception {
        CLASSES.clear();
        for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data"))) {
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(url.toURI()))) {
                for (Path namespace : namespaces) loadNamespace(namespace);
            }
        }
        System.out.println("[cobblemon] loaded " + CLASSES.size() + " NPC classes");
    }

    private static void loadNamespace(Path namespace) throws IOException {
        Path npcs = namespace.resolve("npcs");
        if (!Files.isDirectory(npcs)) return;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(npcs, "*.json")) {
            for (Path file : files) {
                String name = file.getFileName().toString().replace(".json", "");
                class_2960 id = class_2960.method_60655(namespace.getFileName().toString().replace("/", ""), name);
                List<String> names = new ArrayList<>();
                try (Reader reader = Files.newBufferedReader(file)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("names")) for (JsonElement e : json.getAsJsonArray("names")) names.add(e.getAsString());
                }
                CLASSES.put(id, new NPCClass(id, names));
            }
        }
    }
}
