// Stand-in.
package net.minecraft.server.level;

public class ServerChunkCache {
	public final ChunkMap chunkMap;
	ServerChunkCache(ServerLevel level) { this.chunkMap = new ChunkMap(level); }
}
