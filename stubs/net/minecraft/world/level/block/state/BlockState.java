// Stand-in.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.Fluid;

public class BlockState {
	private final Block block;
	public BlockState(Block block) { this.block = block; }
	public Block getBlock() { return block; }
	public boolean is(Block other) { return block == other; }
	/**
	 * Each block holds at most one tag here, whereas vanilla blocks can belong to many tags at
	 * once.
	 */
	public boolean is(TagKey tag) { return tag != null && block.tag == tag; }
	public boolean isAir() { return block == Blocks.AIR; }
	public boolean canBeReplaced(Fluid fluid) { return block.replaceable; }
	public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) { return block.solid; }
}
