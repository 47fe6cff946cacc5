// Stand-in.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel extends Level {
	private final Level server;

	public ClientLevel(Level server) {
		super(server.dimensionType(), server.biome, server.blocks);
		this.server = server;
	}

	public boolean isClientSide() { return true; }
	/**
	 * Reads the server level's rain; the real client level holds its own.
	 */
	public boolean isRaining() { return server.isRaining(); }

	// The biome's own precipitation.
	public Biome.Precipitation getPrecipitationAt(BlockPos pos) { return biome; }
}
