// Stand-in.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
	private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);
	public abstract boolean canUse();
	public boolean canContinueToUse() { return canUse(); }

	public void start() {
	}

	public void setFlags(EnumSet<Flag> flags) { this.flags = flags; }

	public enum Flag {
		MOVE
	}
}
