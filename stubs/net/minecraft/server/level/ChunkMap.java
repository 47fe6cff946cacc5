// Stand-in.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ChunkMap {
	private final ServerLevel level;
	ChunkMap(ServerLevel level) { this.level = level; }

	/**
	 * A fixed 5 by 5 square of chunks around each player ticks here, not the server's simulation
	 * distance.
	 */
	public void forEachBlockTickingChunk(Consumer<LevelChunk> action) {
		Set<ChunkPos> ticking = new LinkedHashSet<>();
		for (ServerPlayer player : level.players()) {
			for (int dx = -2; dx <= 2; dx++) {
				for (int dz = -2; dz <= 2; dz++) {
					ticking.add(new ChunkPos(player.chunkPosition().x() + dx, player.chunkPosition().z() + dz));
				}
			}
		}
		ticking.forEach(pos -> action.accept(new LevelChunk(pos)));
	}
}
