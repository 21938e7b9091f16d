/*
 * Tests that the rules file reaches the client cache: the first start writes a default file, a
 * login sends it, a reload sends the edited file and clears dismissals, and a broken file keeps
 * the last good config. The first three tests run in @Order because they share the game and the
 * static config state: test 2 dismisses a rule that test 1's login put in the cache. The codec
 * test uses neither.
 */
package cz.ixritix.craftattempt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import cz.ixritix.craftattempt.client.ClientConfigCache;
import cz.ixritix.craftattempt.config.ConfigManager;
import cz.ixritix.craftattempt.config.RecipeRule;
import cz.ixritix.craftattempt.network.SyncConfigPacket;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The server's config reaches the client at login and after /reload; ordered, as they share one game. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerSyncTest {

    @Test
    @Order(1)
    void firstStartWritesDefaultRulesAndLoginSendsThem() throws Exception {
        MinecraftServer server = Game.server();
        // Starting alone must have written the rules file into the emptied game dir.
        assertTrue(Files.exists(Game.RULES));

        String out = Game.capture(() -> server.join("Alex"));

        assertTrue(out.contains("payload craftattempt:sync_config -> Alex"), out);
        // The default config as the client holds it: dark style and two rules.
        assertEquals("dark", ClientConfigCache.style);
        assertEquals(2, ClientConfigCache.getRules().size());
        assertEquals("Iron ingot cannot be smelted!", ClientConfigCache.getRules().get(1).message);
    }

    @Test
    @Order(2)
    void reloadSendsTheEditedRulesClearsDismissalsAndKeepsThemWhenTheFileIsBroken() throws Exception {
        MinecraftServer server = Game.server();
        RecipeRule old = ClientConfigCache.getRules().get(0);
        ClientConfigCache.dismissRule(old);
        // One smoker rule in toast style replaces the file before the reload.
        Files.writeString(Game.RULES, "{\"style\": \"toast\", \"rules\": [{\"container\": [\"minecraft:smoker\"], \"match_type\": \"slots\","
                + " \"slots\": {\"0\": \"minecraft:stick\"}, \"message\": \"No sticks\"}]}");

        String out = Game.capture(server::reloadResources);

        assertTrue(out.contains("payload craftattempt:sync_config"), out);
        assertEquals("toast", ClientConfigCache.style);
        assertEquals(1, ClientConfigCache.getRules().size());
        assertEquals("No sticks", ClientConfigCache.getRules().get(0).message);
        // The old rule is no longer in the list, yet isDismissed must still say false for that
        // object, so the reload clears the dismissals themselves.
        assertFalse(ClientConfigCache.isDismissed(old));

        String edited = ConfigManager.getLoadedJsonString();
        // Truncated JSON: a payload still goes out, but it carries the toast config, and the
        // loaded JSON stays as it was.
        Files.writeString(Game.RULES, "{\"style\": \"light\", \"rules\": [");
        assertTrue(Game.capture(server::reloadResources).contains("payload craftattempt:sync_config"));
        assertEquals("toast", ClientConfigCache.style);
        assertEquals("No sticks", ClientConfigCache.getRules().get(0).message);
        assertEquals(edited, ConfigManager.getLoadedJsonString());
    }

    @Test
    @Order(3)
    void parseJsonDefaultsTheStyleEmptiesNullRulesAndIgnoresANullDocument() {
        ConfigManager.parseJson("{\"style\": \"light\", \"rules\": [{\"message\": \"m\"}]}");
        // A JSON null is ignored, so the light style and the one rule from the line above stay.
        ConfigManager.parseJson("null");
        assertEquals("light", ConfigManager.getStyle());
        assertEquals(1, ConfigManager.getRules().size());

        // With no style the default clean comes back, and null rules become an empty list rather
        // than null.
        ConfigManager.parseJson("{\"rules\": null}");
        assertEquals("clean", ConfigManager.getStyle());
        assertTrue(ConfigManager.getRules().isEmpty());
    }

    @Test
    void syncPacketComesThroughItsCodecWhole() {
        Gson gson = new Gson();
        RecipeRule rule = gson.fromJson("{\"container\": [\"minecraft:crafting_table\"], \"match_type\": \"shaped\", \"pattern\": [\"S\"],"
                + " \"keys\": {\"S\": \"minecraft:stick\"}, \"message\": \"Zkus to jinak\","
                + " \"hint_recipe\": {\"pattern\": [\" T \"], \"keys\": {\"T\": \"minecraft:iron_ingot\"}}}", RecipeRule.class);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());

        SyncConfigPacket.STREAM_CODEC.encode(buf, new SyncConfigPacket(List.of(rule), "light"));
        SyncConfigPacket back = SyncConfigPacket.STREAM_CODEC.decode(buf);

        assertEquals("light", back.style());
        // Rules are compared through their Gson output, so RecipeRule needs no equals.
        assertEquals(gson.toJson(List.of(rule)), gson.toJson(back.rules()));
        // Decode must consume exactly the bytes encode wrote.
        assertEquals(0, buf.readableBytes());
    }
}
