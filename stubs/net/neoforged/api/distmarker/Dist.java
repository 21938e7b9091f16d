// Stand-in for NeoForge 21.1's Dist (see README): the side a game runs on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
