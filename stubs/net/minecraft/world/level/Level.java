// Stand-in.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.*;

public class Level {
	public final Map<Long, BlockState> blocks;
	public final List<Entity> entities = new ArrayList<>();
	public final Biome.Precipitation biome;
	private final DimensionType dimensionType;
	private final RandomSource random = RandomSource.create(0L);
	public boolean raining;
	public boolean thundering;

	public Level(DimensionType dimensionType, Biome.Precipitation biome, Map<Long, BlockState> blocks) {
		this.dimensionType = dimensionType;
		this.biome = biome;
		this.blocks = blocks;
	}

	public boolean isClientSide() { return false; }
	public DimensionType dimensionType() { return dimensionType; }
	public RandomSource getRandom() { return random; }
	/**
	 * Every dimension builds from 0 to 127 here, while vanilla takes the height range from the
	 * dimension type.
	 */
	public int getMaxY() { return 127; }
	public boolean isInsideBuildHeight(int y) { return y >= 0 && y <= getMaxY(); }
	public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState()); }

	/**
	 * The flags are ignored, so no neighbour updates or client sync happen, and placing air just
	 * drops the entry.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (!isInsideBuildHeight(pos.getY())) {
			return false;
		}
		if (state.isAir()) {
			blocks.remove(pos.asLong());
		} else {
			blocks.put(pos.asLong(), state);
		}
		return true;
	}

	public FluidState getFluidState(BlockPos pos) {
		return new FluidState(getBlockState(pos).is(Blocks.WATER) ? Fluids.WATER : Fluids.EMPTY);
	}

	// The first position above the highest block of the column that the heightmap counts.
	public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
		int y = getMaxY();
		while (y >= 0 && !type.isOpaque(getBlockState(new BlockPos(pos.getX(), y, pos.getZ())))) {
			y--;
		}
		return new BlockPos(pos.getX(), y + 1, pos.getZ());
	}

	public boolean isRaining() { return raining; }
	public boolean isThundering() { return thundering; }

	// The biome's own precipitation.
	public Biome.Precipitation precipitationAt(BlockPos pos) { return biome; }

	public boolean isRainingAt(BlockPos pos) {
		return isRaining() && getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos).getY() <= pos.getY()
				&& precipitationAt(pos) == Biome.Precipitation.RAIN;
	}
}
