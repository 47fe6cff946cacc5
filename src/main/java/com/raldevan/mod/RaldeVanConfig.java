/*
 * Holds three on/off switches read from a properties file in the given directory. Each switch is
 * false when the file, the key or the read is missing. Right after loading, all three values are
 * written back, so a new file lists every key. The game code reads these volatile static fields
 * directly. save does nothing until load has set the file path.
 */
package com.raldevan.mod;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings loaded from and saved to raldevan.properties in the given config directory.
 */
public final class RaldeVanConfig {

	private static final Logger LOGGER = LoggerFactory.getLogger("RaldeVan");
	private static final String FILE_NAME = "raldevan.properties";

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case. Any other text, such as
	 * "yes", gives false.
	 */
	public static volatile boolean canFlood;
	public static volatile boolean disablePhantoms;
	public static volatile boolean copperAttractsLightning;

	private static Path configFile;

	private RaldeVanConfig() {
	}

	public static void load(Path configDir) {
		configFile = configDir.resolve(FILE_NAME);
		Properties props = new Properties();
		// A missing file is not an error. The empty Properties makes every key fall back to its
		// default.
		if (Files.exists(configFile)) {
			try (BufferedReader in = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
				props.load(in);
			} catch (IOException e) {
				LOGGER.error("Failed to read {}, using defaults", configFile, e);
			}
		}
		canFlood = Boolean.parseBoolean(props.getProperty("canFlood", "false"));
		disablePhantoms = Boolean.parseBoolean(props.getProperty("disablePhantoms", "false"));
		copperAttractsLightning = Boolean.parseBoolean(props.getProperty("copperAttractsLightning", "false"));
		// Writing straight back fills in keys that were absent and rewrites any unreadable values
		// as the parsed booleans.
		save();
	}

	public static void save() {
		if (configFile == null) {
			return;
		}
		Properties props = new Properties();
		props.setProperty("canFlood", Boolean.toString(canFlood));
		props.setProperty("disablePhantoms", Boolean.toString(disablePhantoms));
		props.setProperty("copperAttractsLightning", Boolean.toString(copperAttractsLightning));
		try {
			// Creating the parent directories lets the first run write the file even when the
			// config directory does not exist yet.
			Files.createDirectories(configFile.getParent());
			try (BufferedWriter out = Files.newBufferedWriter(configFile, StandardCharsets.UTF_8)) {
				props.store(out, "Always Raining config");
			}
		} catch (IOException e) {
			// A failed write is only logged, and the values already in memory stay in effect.
			LOGGER.error("Failed to write {}", configFile, e);
		}
	}
}
