// Stand-in.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
	public final List<ServerLevel> levels = new ArrayList<>();
	private final PlayerList playerList = new PlayerList();
	private final Path worldDir;
	private int tickCount;
	public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }
	public Path getWorldDir() { return worldDir; }
	public int getTickCount() { return tickCount; }
	public Iterable<ServerLevel> getAllLevels() { return levels; }
	public PlayerList getPlayerList() { return playerList; }

	// Only levels with skylight have weather.
	public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
		// clearTime and weatherTime are ignored; the game also sets how long each weather state
		// lasts.
		for (ServerLevel level : levels) {
			if (level.dimensionType().hasSkyLight()) {
				level.raining = raining;
				level.thundering = thundering;
			}
		}
	}

	public void tickServer() {
		tickCount++;
		levels.forEach(ServerLevel::tick);
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
	}

	public void saveAll() throws IOException {
		for (ServerLevel level : levels) {
			level.getDataStorage().saveAndJoin();
		}
	}
}
