/*
 * Keeps one loaded mod and one started server for every test in the JVM, and captures what an
 * action prints. server() builds them on its first call only, after deleting any old test game dir
 * so each run starts empty; later calls return the same server. capture sends System.out to a
 * buffer for one action and restores it even when the action throws.
 */
package cz.ixritix.craftattempt;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** One game per test run: the mod is loaded once, on an empty game dir, as the host does. */
public final class Game {
    public static final Path DIR = Path.of("target", "test-game");
    public static final Path RULES = DIR.resolve("config/craftattempt/rules.json");
    private static MinecraftServer server;

    public static synchronized MinecraftServer server() throws Exception {
        if (server == null) {
            if (Files.exists(DIR)) {
                try (Stream<Path> files = Files.walk(DIR)) {
                    // Reverse order deletes children before their directory; File.delete reports a
                    // failure by returning false, and that result is ignored.
                    files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                }
            }
            ModLoader.load(DIR, Dist.CLIENT);
            server = new MinecraftServer();
            server.start();
        }
        return server;
    }

    /** What the action prints: payloads delivered and draw calls. */
    public static String capture(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
