/*
 * Keeps the mod's recipe rules and display style in static fields, filled from a JSON file under
 * the config directory. load writes a default file when none exists, reads the text and hands it
 * to parseJson, which sets the style, turns the "rules" array into RecipeRule objects and keeps
 * the raw text. A resource reload runs load again and, when a server is running, broadcasts the
 * new rules and style to every client through SyncConfigPacket. The getters let other code read
 * this shared state without touching the file.
 */
package cz.ixritix.craftattempt.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import cz.ixritix.craftattempt.CraftAttempt;
import cz.ixritix.craftattempt.network.SyncConfigPacket;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

@EventBusSubscriber(modid = "craftattempt")
public class ConfigManager {

    /**
     * Stays "clean" until a parsed file sets it; the generated default file sets "dark" instead.
     */
    private static String currentStyle = "clean";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("craftattempt").resolve("rules.json");

    /**
     * Raw text of the last file that parseJson read without an error. It is kept even when that
     * text held no usable map.
     */
    private static String loadedJsonString = "";
    /**
     * Can become null when the file has "rules": null, since that value round-trips through Gson
     * to null; getRules covers this case.
     */
    private static List<RecipeRule> parsedRules = new ArrayList<>();

    /**
     * A missing file is first written with defaults, then read back like any other file. A read or
     * parse failure is only logged, so the previous rules stay in effect; so does the style, unless
     * the failure was in the rules.
     */
    public static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            generateDefaultConfig();
        }
        try {
            String json = Files.readString(CONFIG_PATH);
            parseJson(json);
        } catch (IOException | JsonParseException | ClassCastException e) {
            CraftAttempt.LOGGER.error("Failed to load craftattempt rules.json", e);
        }
    }

    public static void parseJson(String json) {
        // This parse is untyped, so nested objects become maps and lists, and rules need a second,
        // typed pass below. Empty or blank text yields a null map, which leaves style and rules
        // unchanged.
        Map<String, Object> map = GSON.fromJson(json, new TypeToken<Map<String, Object>>(){}.getType());

        if (map != null) {
            // Načtení stylu (pokud chybí, použije se "clean")
            if (map.containsKey("style")) {
                currentStyle = (String) map.get("style");
            } else {
                currentStyle = "clean";
            }

            // Načtení pravidel
            if (map.containsKey("rules")) {
                // Re-serializes the untyped value so Gson can bind it to RecipeRule fields by
                // name, for example "match_type" to match_type.
                String rulesJson = GSON.toJson(map.get("rules"));
                parsedRules = GSON.fromJson(rulesJson, new TypeToken<List<RecipeRule>>(){}.getType());
            } else {
                parsedRules = new ArrayList<>();
            }
        }
        // Reached only when parsing threw nothing, so a failed load leaves the previous text in
        // place.
        loadedJsonString = json;
    }
    /**
     * load reads the written text back, so a failed write shows up there as a logged read error.
     */
    private static void generateDefaultConfig() {
        String defaultJson = """
            {
              "_comment": [
                "For documentation and help, visit: http://modhelp.example/help/config",
                "style: dark | light | toast",
                "match_type: shaped | shapeless | slots"
              ],
              "style": "dark",
              "rules": [
                {
                  "container": ["minecraft:crafting_table"],
                  "match_type": "shaped",
                  "pattern": [
                    "S",
                    "S",
                    "I"
                  ],
                  "keys": {
                    "S": "minecraft:stick",
                    "I": "minecraft:iron_ingot"
                  },
                  "message": "Reverse iron swords are disabled! Craft a steel one instead.",
                  "hint_recipe": {
                    "pattern": [
                      " T ",
                      " T ",
                      " S "
                    ],
                    "keys": {
                      "S": "minecraft:stick",
                      "T": "minecraft:iron_ingot"
                    }
                  }
                },
                {
                  "container": ["minecraft:furnace","minecraft:blast_furnace","minecraft:smoker"],
                  "match_type": "slots",
                  "slots": {
                    "0": "minecraft:iron_ingot"
                  },
                  "message": "Iron ingot cannot be smelted!"
                }
              ]
            }
            """;

        try {
            // The craftattempt subfolder may not exist yet, and writeString would fail without it.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, defaultJson);
        } catch (IOException e) {
            CraftAttempt.LOGGER.error("Could not write default config file!", e);
        }
    }

    public static List<RecipeRule> getRules() {
        return parsedRules != null ? parsedRules : new ArrayList<>();
    }
    public static String getLoadedJsonString() {
        return loadedJsonString;
    }
    public static String getStyle() { return currentStyle; }
    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // Runs on each resource reload, so an edited file takes effect after a reload without a
        // restart.
        event.addListener((ResourceManagerReloadListener) resourceManager -> {
            load(); // Načte rules.json ze složky config
            // With no server instance there is no one to send to, so only the reload happens.
            if (ServerLifecycleHooks.getCurrentServer() != null) {
                SyncConfigPacket.sendToAllClients();
            }
        });
    }
}
