// Stand-in.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public final class Blocks {
	public static final Block AIR = new Block(false, true, null);
	public static final Block WATER = new Block(false, true, null);
	public static final Block STONE = new Block(true, false, null);
	public static final Block OAK_LOG = new Block(true, false, BlockTags.LOGS);
	public static final Block OAK_LEAVES = new Block(true, false, BlockTags.LEAVES);
	public static final Block SHORT_GRASS = new Block(false, true, null);
}
