// Stand-in.
package net.minecraft.tags;

public final class BlockTags {
	public static final TagKey LOGS = new TagKey("logs");
	public static final TagKey LEAVES = new TagKey("leaves");
}
