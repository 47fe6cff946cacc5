// Stand-in.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	public static final int UPDATE_CLIENTS = 2;
	public final boolean solid;
	public final boolean replaceable;
	public final TagKey tag;
	private final BlockState defaultState = new BlockState(this);

	public Block(boolean solid, boolean replaceable, TagKey tag) {
		this.solid = solid;
		this.replaceable = replaceable;
		this.tag = tag;
	}

	public BlockState defaultBlockState() { return defaultState; }
}
