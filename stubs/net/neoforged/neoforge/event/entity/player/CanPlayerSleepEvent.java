// Stand-in.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * No bed position or vanilla problem here, unlike NeoForge.
 */
public class CanPlayerSleepEvent extends PlayerEvent {
	private Player.BedSleepingProblem problem;

	public CanPlayerSleepEvent(ServerPlayer player, Player.BedSleepingProblem problem) {
		super(player);
		this.problem = problem;
	}

	public ServerPlayer getEntity() { return (ServerPlayer) super.getEntity(); }
	public Player.BedSleepingProblem getProblem() { return problem; }
	public void setProblem(Player.BedSleepingProblem problem) { this.problem = problem; }
}
