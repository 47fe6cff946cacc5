// Stand-in.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private Vec3 target;

	/**
	 * Only the target is stored and nothing moves the mob or clears it, so isDone stays false
	 * after the first call.
	 */
	public boolean moveTo(double x, double y, double z, double speed) {
		this.target = new Vec3(x, y, z);
		return true;
	}

	public boolean isDone() { return target == null; }
	public Vec3 getTarget() { return target; }
}
