// Stand-in for NeoForge 21.1's mod loading (see README): what FML does with the mod on the classpath.
package net.neoforged.fml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    /**
     * Reads the mod ids from META-INF/neoforge.mods.toml, then, among the classes of the directory
     * that holds it, constructs each @Mod class with its own bus, registers the @EventBusSubscriber
     * classes meant for this side and mod, and posts RegisterPayloadHandlersEvent on the mod bus.
     */
    public static void load(Path gameDir, Dist dist) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        Path tomlPath = Path.of(toml.toURI());
        Set<String> declared = new HashSet<>();
        Matcher matcher = MOD_ID.matcher(Files.readString(tomlPath));
        while (matcher.find()) declared.add(matcher.group(1));

        Path root = tomlPath.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (name.endsWith(".class") && !name.endsWith("module-info.class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
        }

        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null) continue;
            if (!declared.contains(mod.value())) {
                throw new IllegalStateException("@Mod(\"" + mod.value() + "\") on " + modClass.getName() + " is not declared in neoforge.mods.toml");
            }
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            try {
                // Only a public constructor taking just an IEventBus is accepted here, whereas
                // NeoForge also accepts other constructor parameters such as the mod container or
                // dist.
                modClass.getConstructor(IEventBus.class).newInstance(modBus);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Failed to construct mod " + mod.value(), e.getCause());
            }
            for (Class<?> subscriber : classes) {
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (annotation == null || !Arrays.asList(annotation.value()).contains(dist)) continue;
                if (!annotation.modid().isEmpty() && !annotation.modid().equals(mod.value())) continue;
                for (Method method : subscriber.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        listen(method, method.getParameterTypes()[0].asSubclass(Event.class), modBus);
                    }
                }
            }
            // Posted straight after this mod's construction and its subscribers' registration,
            // while NeoForge fires it later, once every mod is constructed.
            modBus.post(new RegisterPayloadHandlersEvent());
        }
    }

    /** An event that implements IModBusEvent goes to the mod's bus, any other to the game bus. */
    private static <T extends Event> void listen(Method method, Class<T> type, IEventBus modBus) {
        SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
        // The bus is picked from the event type here, whereas NeoForge 21.1's @EventBusSubscriber
        // takes it from the annotation's bus value, defaulting to the game bus.
        IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
        bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), type, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
