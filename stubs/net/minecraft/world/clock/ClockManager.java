// Stand-in.
package net.minecraft.world.clock;

import java.util.*;

import net.minecraft.resources.Identifier;

public class ClockManager {
	private final Map<Identifier, Long> totals = new HashMap<>();
	public long getTotalTicks(Identifier clock) { return totals.getOrDefault(clock, 0L); }
	public void setTotalTicks(Identifier clock, long ticks) { totals.put(clock, ticks); }
}
