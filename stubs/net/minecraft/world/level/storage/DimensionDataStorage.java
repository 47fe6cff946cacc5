// Stand-in.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
	private final Path dir;
	private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();
	public DimensionDataStorage(Path dir) { this.dir = dir; }

	public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
		return (T) cache.computeIfAbsent(type, t -> {
			try {
				Path file = file(type);
				return Files.exists(file) ? type.codec().decode(JsonParser.parseString(Files.readString(file))) : type.constructor().get();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	public void saveAndJoin() throws IOException {
		Files.createDirectories(dir);
		for (Map.Entry<SavedDataType<?>, SavedData> entry : cache.entrySet()) {
			if (entry.getValue().isDirty()) {
				Files.writeString(file(entry.getKey()), ((Codec<SavedData>) entry.getKey().codec()).encode(entry.getValue()).toString());
				entry.getValue().setDirty(false);
			}
		}
	}

	/**
	 * Data is kept as JSON files named namespace_path.json, not as vanilla's compressed NBT .dat
	 * files.
	 */
	private Path file(SavedDataType<?> type) { return dir.resolve(type.id().namespace() + "_" + type.id().path() + ".json"); }
}
