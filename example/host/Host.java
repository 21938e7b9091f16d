// The example host: plays the part of the game around the mod, through the stand-in in stubs/.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Loads the mod into the game dir given as its argument (default run/), starts the integrated
 * server, joins one player, then reads one action a line: open, render, click, reload.
 */
public final class Host {
    /**
     * Furnace-like container words and their menu types; open looks a word up here only when it is
     * neither crafting_table nor player, and rejects a word found nowhere.
     */
    private static final Map<String, MenuType<AbstractFurnaceMenu>> FURNACES = Map.of(
            "furnace", MenuType.FURNACE, "blast_furnace", MenuType.BLAST_FURNACE, "smoker", MenuType.SMOKER);

    public static void main(String[] args) throws Exception {
        // The game dir is the first argument or run, resolved against the working directory; the
        // mod is loaded before the server is built, the same order Game follows in the tests.
        ModLoader.load(Path.of(args.length > 0 ? args[0] : "run"), Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        server.start();
        // Joining posts the login event for a single player named Dev before any input is read.
        server.join("Dev");
        Minecraft client = Minecraft.getInstance();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // A blank line still splits into one empty word, so words[0] always exists; the
            // isBlank test below, not the array length, is what skips it.
            String[] words = line.trim().split("\\s+");
            if (line.isBlank() || words[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            // A missing word (ArrayIndexOutOfBoundsException), a bad number
            // (NumberFormatException) or an unknown container (IllegalArgumentException) is a
            // RuntimeException, so the catch skips just that line and reading goes on.
            try {
                switch (words[0]) {
                    case "open" -> client.setScreen(open(words));
                    case "render" -> client.render(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    // False means an event handler cancelled the press, so it never reached the
                    // screen.
                    case "click" -> System.out.println(client.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]))
                            ? "click reached the screen" : "click taken by a handler");
                    case "reload" -> server.reloadResources();
                    default -> System.out.println("unknown action, skipped");
                }
            } catch (RuntimeException e) {
                System.out.println("bad line, skipped: " + e);
            }
        }
    }

    /** open <container> [<slot>=<item id>]... */
    private static AbstractContainerScreen<?> open(String[] words) {
        // The screen class is abstract, so the crafting table and each furnace get an empty
        // anonymous subclass.
        AbstractContainerScreen<?> screen = switch (words[1]) {
            case "crafting_table" -> new AbstractContainerScreen<>(new CraftingMenu()) {};
            case "player" -> new InventoryScreen(new InventoryMenu());
            default -> {
                MenuType<AbstractFurnaceMenu> type = FURNACES.get(words[1]);
                if (type == null) throw new IllegalArgumentException("unknown container " + words[1]);
                yield new AbstractContainerScreen<>(new AbstractFurnaceMenu(type) {}) {};
            }
        };
        // Words after the container are the stacks: 'open furnace 0=minecraft:iron_ingot' passes
        // one, and with none the copied range is empty and nothing is placed.
        place(screen.getMenu(), Arrays.copyOfRange(words, 2, words.length));
        return screen;
    }

    /** Puts each "<slot>=<item id>" stack into that menu slot. */
    public static void place(AbstractContainerMenu menu, String... stacks) {
        for (String stack : stacks) {
            // Split at the first = only; a word with no = gives one element, so reading
            // slotAndItem[1] throws and main reports a bad line.
            String[] slotAndItem = stack.split("=", 2);
            // An id the item registry lacks yields its default, air, so the slot gets an air stack
            // instead of an error.
            menu.getSlot(Integer.parseInt(slotAndItem[0])).set(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(slotAndItem[1]))));
        }
    }
}
