package com.raldevan.mod;

import java.nio.file.Files;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

// Starts the stand-in loader as a client once per JVM, before discovery loads any host class.
public class Launch implements LauncherSessionListener {

	/**
	 * Guards against a second launch if JUnit opens another session in the same JVM.
	 */
	private static boolean launched;

	@Override
	public void launcherSessionOpened(LauncherSession session) {
		try {
			if (!launched) {
				launched = true;
				ModLoader.launch(Dist.CLIENT, Files.createTempDirectory("raldevan-test"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
