// Stand-in for FML's loader: reads META-INF/neoforge.mods.toml, weaves the mod's mixins, loads its
// lang file and constructs its @Mod class with a mod bus, then posts the client's registration events.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
	public static final List<ModContainer> MODS = new ArrayList<>();

	public static void launch(Dist dist, Path gameDir) throws Exception {
		FMLEnvironment.dist = dist;
		FMLPaths.loadAbsolutePaths(gameDir);
		// The mod root is found from where the single mods.toml sits on the classpath, so only
		// that one root is loaded.
		Path root = Path.of(ModLoader.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
		String toml = Files.readString(root.resolve("META-INF/neoforge.mods.toml"));
		MixinWeaver.weave(dist, values(toml, "config"));
		for (String modId : values(toml, "modId")) {
			JsonParser.parseString(Files.readString(root.resolve("assets/" + modId + "/lang/en_us.json"))).getAsJsonObject()
					.entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
			ModContainer container = new ModContainer(modId);
			MODS.add(container);
			ModLoadingContext.get().activeContainer = container;
			IEventBus modBus = BusBuilder.builder().build();
			Constructor<?> constructor = findModClass(root, modId).getConstructors()[0];
			// Only the first public constructor is used; an IEventBus parameter gets the mod bus,
			// a Dist gets the side, and any other type gets the container.
			constructor.newInstance(Stream.of(constructor.getParameterTypes())
					.map(type -> type == IEventBus.class ? modBus : type == Dist.class ? dist : container).toArray());
			if (dist == Dist.CLIENT) {
				modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
			}
		}
		if (dist == Dist.CLIENT) {
			NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(Minecraft.getInstance().clientCommands));
		}
	}

	private static List<String> values(String toml, String key) {
		return Pattern.compile("(?m)^" + key + "\\s*=\\s*\"([^\"]+)\"").matcher(toml).results().map(m -> m.group(1)).toList();
	}

	// Looks through the class files that name the @Mod annotation for the one with this mod id.
	private static Class<?> findModClass(Path root, String modId) throws Exception {
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
				if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) {
					Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'));
					if (type.isAnnotationPresent(Mod.class) && modId.equals(type.getAnnotation(Mod.class).value())) {
						return type;
					}
				}
			}
		}
		throw new IllegalStateException("No @Mod(\"" + modId + "\") class");
	}
}
