// Stand-in.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
	/**
	 * Priority and flags are ignored here; every usable goal runs at once.
	 */
	public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(goal)); }
	public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }

	// Each tick a running goal stops once it can't continue, and an idle one starts once it can be used.
	public void tick() {
		for (WrappedGoal wrapped : availableGoals) {
			if (wrapped.running) {
				wrapped.running = wrapped.getGoal().canContinueToUse();
			} else if (wrapped.getGoal().canUse()) {
				wrapped.running = true;
				wrapped.getGoal().start();
			}
		}
	}
}
