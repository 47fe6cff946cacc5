// Stand-in.
package net.minecraft.world.level.levelgen;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
	public enum Types {
		MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

		// Counts blocks that stop motion or hold fluid; the second type leaves leaves out.
		public boolean isOpaque(BlockState state) {
			return (state.getBlock().solid || state.is(Blocks.WATER))
					&& !(this == MOTION_BLOCKING_NO_LEAVES && state.is(BlockTags.LEAVES));
		}
	}
}
