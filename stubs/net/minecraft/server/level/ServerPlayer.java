// Stand-in.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;

public class ServerPlayer extends Player {
	public final List<Component> messages = new ArrayList<>();
	public ServerPlayer(ServerLevel level) { super(level); }
	public ServerLevel level() { return (ServerLevel) super.level(); }
	public void sendSystemMessage(Component message) { messages.add(message); }

	// Thunder lets vanilla sleep at any time, so the event starts with no problem; null means asleep.
	public BedSleepingProblem startSleepInBed() {
		return NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(this, null)).getProblem();
	}
}
