/*
 * Gives a drowned an AI goal that, while the mob is in water, picks a random dry land column
 * nearby and walks it there. canUse runs the search and stores the target, and the goal selector
 * then calls start, which hands that target to navigation. The goal ends when the mob leaves water
 * or its path is finished.
 */
package com.raldevan.mod;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class DrownedSurfaceSeekGoal extends Goal {

	private static final int SEARCH_RADIUS = 48;
	private static final int SEARCH_ATTEMPTS = 12;

	private final Drowned drowned;
	private final double speedModifier;
	private BlockPos targetPos;

	public DrownedSurfaceSeekGoal(Drowned drowned, double speedModifier) {
		this.drowned = drowned;
		this.speedModifier = speedModifier;
		// Claiming MOVE keeps this goal from running alongside other movement goals on the same
		// drowned.
		this.setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		if (!this.drowned.isInWater()) {
			return false;
		}
		BlockPos land = this.findNearestLand();
		if (land == null) {
			return false;
		}
		// start reads targetPos without a null check, so it relies on this assignment, since start
		// only follows a canUse that returned true.
		this.targetPos = land;
		return true;
	}

	@Override
	public boolean canContinueToUse() {
		// Leaving water ends the goal even if the path is unfinished, so the mob stops seeking
		// once it is ashore.
		return this.drowned.isInWater() && !this.drowned.getNavigation().isDone();
	}

	@Override
	public void start() {
		// Adding 0.5 aims at the centre of the target block rather than its corner.
		this.drowned.getNavigation().moveTo(
				this.targetPos.getX() + 0.5D,
				this.targetPos.getY(),
				this.targetPos.getZ() + 0.5D,
				this.speedModifier);
	}

	/**
	 * Samples up to 12 random columns and returns the first that looks like dry land, or null
	 * after 12 misses, so canUse fails and is tried again later.
	 */
	private BlockPos findNearestLand() {
		RandomSource random = this.drowned.getRandom();
		BlockPos origin = this.drowned.blockPosition();
		Level level = this.drowned.level();
		for (int i = 0; i < SEARCH_ATTEMPTS; i++) {
			// nextInt(97) gives 0..96, and subtracting 48 gives an offset of -48..48 blocks on
			// each axis.
			int dx = random.nextInt(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS;
			int dz = random.nextInt(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS;
			BlockPos surface = level.getHeightmapPos(
					Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
					origin.offset(dx, 0, dz));
			// A column whose top is ocean or a puddle has fluid at or under the heightmap position
			// and is rejected, and so is one with air below.
			if (level.getFluidState(surface).isEmpty()
					&& level.getFluidState(surface.below()).isEmpty()
					&& !level.getBlockState(surface.below()).isAir()) {
				return surface;
			}
		}
		return null;
	}
}
