// Stand-in for Minecraft 1.21.1's Player (see README): a named player.
package net.minecraft.world.entity.player;

public abstract class Player {
    private final String name;

    protected Player(String name) {
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }
}
