// Stand-in.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends Entity {
	private final GoalSelector goalSelector = new GoalSelector();
	private final PathNavigation navigation = new PathNavigation();
	public Mob(Level level) { super(level); }
	public GoalSelector getGoalSelector() { return goalSelector; }
	public PathNavigation getNavigation() { return navigation; }
}
