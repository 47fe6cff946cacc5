// Stand-in.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private final Level level;
	private Vec3 position = new Vec3(0, 0, 0);
	public Entity(Level level) { this.level = level; }
	public Level level() { return level; }
	public Vec3 position() { return position; }
	public void snapTo(Vec3 position) { this.position = position; }

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
	}

	public ChunkPos chunkPosition() { return new ChunkPos(blockPosition().getX() >> 4, blockPosition().getZ() >> 4); }
	public RandomSource getRandom() { return level.getRandom(); }
	/**
	 * The block at the entity's feet is read directly here, while vanilla keeps a flag that it
	 * updates each tick.
	 */
	public boolean isInWater() { return !level.getFluidState(blockPosition()).isEmpty(); }
	public void discard() { level.entities.remove(this); }
}
