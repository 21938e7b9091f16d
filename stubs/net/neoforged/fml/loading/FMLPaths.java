// Stand-in for NeoForge 21.1's FMLPaths (see README): the game dir that the launcher names, and its config dir.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;
    private Path path;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path gameDir) {
        for (FMLPaths value : values()) {
            value.path = gameDir.resolve(value.relative).toAbsolutePath().normalize();
        }
    }

    public Path get() {
        return path;
    }
}
