// Stand-in for the host (Minecraft with Fabric Loader): loads the mod from fabric.mod.json, starts the server and reads one action a line.
package host;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.npc.NPCClass;
import com.cobblemon.mod.common.api.npc.NPCClasses;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleManager;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_4264;
import net.minecraft.class_5617;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;

public final class HostConsole {
    private static String modId;
    private static MinecraftServer server;
    private static class_1937 clientWorld;

    private HostConsole() {}

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                act(line);
            } catch (Exception e) {
                System.out.println("[host] error: " + e.getMessage());
            }
        }
    }

    /** Cobblemon's items, then the mod's entrypoints, then the server. */
    public static MinecraftServer start() throws Exception {
        CobblemonItems.register();
        loadMod();
        return startServer();
    }

    /** Makes config/ and runs the "main", then the "client" entrypoints of fabric.mod.json, as Fabric Loader does. */
    public static void loadMod() throws Exception {
        Files.createDirectories(Path.of("config"));
        JsonObject mod;
        // Only the first fabric.mod.json on the classpath is read, so a single mod loads; Fabric
        // Loader loads every mod it finds.
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("no fabric.mod.json on the classpath");
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        modId = mod.get("id").getAsString();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entrypoint must be a plain class name built by its no-argument constructor; Fabric
        // Loader also accepts object entries with an adapter and the Class::field or Class::method
        // forms.
        for (Object main : instances(entrypoints, "main")) ((ModInitializer) main).onInitialize();
        // Fabric Loader runs client entrypoints only on a physical client and server entrypoints
        // on a dedicated server; here listed client entrypoints always run and server entrypoints
        // never run.
        for (Object client : instances(entrypoints, "client")) ((ClientModInitializer) client).onInitializeClient();
        System.out.println("[host] loaded " + modId + " " + mod.get("version").getAsString());
    }

    private static List<Object> instances(JsonObject entrypoints, String kind) throws Exception {
        List<Object> list = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(kind)) return list;
        for (JsonElement e : entrypoints.getAsJsonArray(kind)) {
            list.add(Class.forName(e.getAsString(), true, Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance());
        }
        return list;
    }

    /** Builds the server (its dispatcher fires CommandRegistrationCallback), then loads Cobblemon's data. */
    public static MinecraftServer startServer() throws Exception {
        server = new MinecraftServer();
        // Real Minecraft's client world is a separate ClientWorld filled from server packets; here
        // it is built straight from the server's overworld.
        clientWorld = class_1937.clientView(server.getOverworld());
        NPCClasses.load();
        System.out.println("[host] server started");
        return server;
    }

    public static void act(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String arg = words.length > 1 ? words[1] : "";
        class_3218 world = server.getOverworld();
        switch (words[0]) {
            case "join" -> join(arg, words.length > 2 && words[2].equals("op"));
            case "use" -> use(world.method_8469(Integer.parseInt(arg)));
            case "click" -> click(line.substring("click".length()).trim());
            case "screen" -> screen();
            case "pokegive" -> {
                boolean added = party(arg).add(PokemonProperties.Companion.parse(words.length > 2 ? words[2] : "").create());
                System.out.println("[host] " + (added ? "gave " + arg + " a Pokemon" : arg + "'s party is full"));
            }
            case "spawnnpc" -> spawnNpc(arg);
            case "win", "lose" -> endBattle(player(arg), words[0].equals("win"));
            case "leave" -> leave(player(arg));
            case "entities" -> {
                for (class_1297 entity : world.getEntities()) System.out.println("  " + describe(entity));
            }
            case "inv" -> System.out.println("[host] " + arg + " inventory: " + player(arg).method_31548().stacks());
            case "party" -> {
                for (int i = 0; i < party(arg).size(); i++) System.out.println("  " + i + ": " + party(arg).get(i));
            }
            case "restart" -> restart(world);
            default -> {
                if (!arg.startsWith("/")) throw new IllegalArgumentException("unknown action '" + words[0] + "'");
                class_3222 player = words[0].equals("console") ? null : player(words[0]);
                server.runCommand(new class_2168(server, player), line.substring(words[0].length()).trim());
            }
        }
    }

    private static class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return player;
    }

    private static PlayerPartyStore party(String name) { return Cobblemon.INSTANCE.getStorage().getParty(player(name)); }

    private static void join(String name, boolean op) {
        class_3222 player = new class_3222(server, name, op ? 2 : 0);
        // Real players join at their saved position or the world spawn; here each player starts at
        // 0, 64, 0.
        player.method_5808(0, 64, 0, 0, 0);
        server.getOverworld().method_8649(player);
        server.method_3760().add(player);
        System.out.println("[host] " + name + " joined" + (op ? " as op" : ""));
        if (ClientPlayNetworking.getPlayer() == null) {
            ClientPlayNetworking.connect(player);
            System.out.println("[host] " + name + " plays on this console's client");
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
    }

    /** DISCONNECT fires; a battle the player was in ends without a result, as Cobblemon stops it. */
    private static void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        BattleManager manager = RCTApi.getInstance(modId).getBattleManager();
        BattleManager.Battle battle = manager.find(player);
        if (battle != null) manager.end(battle);
        server.method_3760().remove(player);
        server.getOverworld().remove(player);
        System.out.println("[host] " + player.method_5477().getString() + " left");
        if (ClientPlayNetworking.getPlayer() == player) {
            ClientPlayNetworking.connect(null);
            if (class_310.method_1551().field_1755 != null) class_310.method_1551().method_1507(null);
        }
    }

    /** The client's callback first, then the server's, then the entity's own interaction. */
    private static void use(class_1297 entity) {
        class_3222 player = ClientPlayNetworking.getPlayer();
        if (player == null) throw new IllegalStateException("no player is on this console's client");
        if (entity == null) throw new IllegalArgumentException("no such entity");
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, clientWorld, class_1268.field_5808, entity, null);
        if (result == class_1269.field_5811) {
            result = UseEntityCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, entity, null);
        }
        if (result == class_1269.field_5811) result = entity.interact(player, class_1268.field_5808);
        System.out.println("[host] use " + entity.method_5628() + ": " + result);
    }

    private static class_437 openScreen() {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen == null) throw new IllegalStateException("no screen is open");
        return screen;
    }

    private static class_332 render(class_437 screen) {
        class_332 context = new class_332();
        screen.method_25394(context, -1, -1, 0f);
        return context;
    }

    private static void screen() {
        class_437 screen = openScreen();
        System.out.println("[screen] " + screen.getTitle().plain());
        for (class_332.Drawn drawn : render(screen).drawn()) System.out.println("  " + drawn);
    }

    /** The button whose label holds the text, else the button on which a drawn item, text or texture holds it. */
    private static void click(String text) {
        class_437 screen = openScreen();
        class_339 target = null;
        for (class_339 widget : screen.children()) {
            if (target == null && widget.method_25369().plain().contains(text)) target = widget;
        }
        for (class_332.Drawn drawn : render(screen).drawn()) {
            if (target != null) break;
            if (drawn.kind().equals("button") || !drawn.what().contains(text)) continue;
            for (class_339 widget : screen.children()) if (widget.contains(drawn.x(), drawn.y())) target = widget;
        }
        if (!(target instanceof class_4264 button)) throw new IllegalArgumentException("no button for '" + text + "'");
        String label = "\"" + button.method_25369().plain() + "\"";
        if (!button.field_22763) {
            System.out.println("[host] button " + label + " is inactive");
            return;
        }
        System.out.println("[host] clicked " + label);
        button.click();
    }

    private static void spawnNpc(String classId) {
        String[] parts = classId.split(":", 2);
        NPCClass npcClass = parts.length == 2 ? NPCClasses.getByIdentifier(class_2960.method_60655(parts[0], parts[1])) : null;
        if (npcClass == null) throw new IllegalArgumentException("unknown NPC class " + classId);
        class_3222 near = ClientPlayNetworking.getPlayer();
        NPCEntity npc = new NPCEntity(NPCEntity.TYPE, server.getOverworld());
        npc.setNpc(npcClass);
        if (near != null) npc.method_5808(near.method_23317() + 2, near.method_23318(), near.method_23321(), 0, 0);
        server.getOverworld().method_8649(npc);
        System.out.println("[host] spawned " + describe(npc));
    }

    /** Ends the player's battle: BATTLE_VICTORY fires with the player among the winners or the losers. */
    private static void endBattle(class_3222 player, boolean won) {
        BattleManager manager = RCTApi.getInstance(modId).getBattleManager();
        BattleManager.Battle battle = manager.find(player);
        if (battle == null) {
            System.out.println("[host] " + player.method_5477().getString() + " is not in a battle");
            return;
        }
        manager.end(battle);
        Trainer opponent = battle.first().getEntity().method_5667().equals(player.method_5667()) ? battle.second() : battle.first();
        List<BattleActor> players = List.of(new BattleActor(player.method_5477().getString()));
        List<BattleActor> opponents = List.of(new BattleActor(opponent.getName()));
        CobblemonEvents.BATTLE_VICTORY.post(new BattleVictoryEvent(new PokemonBattle(List.of(player)),
                won ? players : opponents, won ? opponents : players));
    }

    /** Saves every entity whose type is registered and loads it back into a new entity, as a server restart does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void restart(class_3218 world) {
        for (class_1297 old : world.getEntities()) {
            class_1299 type = old.getType();
            if (type == null || class_7923.field_41177.getId(type) == null) continue;
            class_2487 nbt = new class_2487();
            old.method_5652(nbt);
            world.remove(old);
            class_1297 loaded = type.create(world);
            loaded.method_5808(old.method_23317(), old.method_23318(), old.method_23321(), old.method_36454(), 0);
            // Minecraft's loader has an entity read its NBT before it is added to the world; here
            // it is added first and reads afterwards.
            world.method_8649(loaded);
            loaded.method_5749(nbt);
            System.out.println("[host] reloaded " + old.method_5628() + (loaded.isRemoved() ? ": removed on load" : " as " + describe(loaded)));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String describe(class_1297 entity) {
        class_2960 typeId = class_7923.field_41177.getId(entity.getType());
        String texture = "-";
        class_5617 factory = EntityRendererRegistry.get(entity.getType());
        if (factory != null) {
            class_2960 id = ((class_897) factory.create(new class_5617.class_5618())).method_3931(entity);
            texture = id + (class_332.textureExists(id) ? "" : " MISSING");
        }
        return String.format("%d %s \"%s\" at %.1f %.1f %.1f texture %s", entity.method_5628(),
                typeId != null ? typeId : entity.getClass().getSimpleName(), entity.method_5477().plain(),
                entity.method_23317(), entity.method_23318(), entity.method_23321(), texture);
    }
}
