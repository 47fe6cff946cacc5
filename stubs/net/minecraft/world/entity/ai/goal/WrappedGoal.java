// Stand-in.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
	private final Goal goal;
	boolean running;

	WrappedGoal(Goal goal) { this.goal = goal; }
	public Goal getGoal() { return goal; }

}
