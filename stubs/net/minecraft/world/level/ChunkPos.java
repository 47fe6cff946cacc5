// Stand-in.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
	public long pack() { return x & 0xFFFFFFFFL | (long) z << 32; }
	public static int getX(long key) { return (int) key; }
	public static int getZ(long key) { return (int) (key >>> 32); }
	public int getMinBlockX() { return x << 4; }
	public int getMinBlockZ() { return z << 4; }
}
