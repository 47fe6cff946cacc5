// Stand-in.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
	private final List<ServerPlayer> players = new ArrayList<>();
	private final DimensionDataStorage dataStorage;
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);
	private final ClockManager clockManager = new ClockManager();

	public ServerLevel(MinecraftServer server, String name, DimensionType type, Biome.Precipitation biome) {
		super(type, biome, new HashMap<>());
		this.dataStorage = new DimensionDataStorage(server.getWorldDir().resolve(name));
		server.levels.add(this);
	}

	/**
	 * Every dimension answers 63 here, whereas vanilla takes it from the level's generator.
	 */
	public int getSeaLevel() { return 63; }
	public List<ServerPlayer> players() { return players; }
	public DimensionDataStorage getDataStorage() { return dataStorage; }
	public ServerChunkCache getChunkSource() { return chunkSource; }
	public ClockManager clockManager() { return clockManager; }
	public Iterable<Entity> getAllEntities() { return List.copyOf(entities); }

	// A cancelled join keeps the entity out.
	public boolean addFreshEntity(Entity entity) {
		if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
			return false;
		}
		return entities.add(entity);
	}

	/**
	 * Only the dimension's clock and each mob's goals advance here, with no weather, block or
	 * entity movement ticks as in vanilla.
	 */
	public void tick() {
		dimensionType().defaultClock().ifPresent(clock -> clockManager.setTotalTicks(clock, clockManager.getTotalTicks(clock) + 1));
		for (Entity entity : getAllEntities()) {
			if (entity instanceof Mob mob) {
				mob.getGoalSelector().tick();
			}
		}
	}
}
