// Stand-in.
package net.minecraft.client;

import java.util.*;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.gui.*;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
	private static Minecraft instance;
	public final Gui gui = new Gui(this);
	public final Font font = new Font();
	public final List<KeyMapping> keyMappings = new ArrayList<>();
	public final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();

	public static Minecraft getInstance() {
		if (instance == null) {
			instance = new Minecraft();
		}
		return instance;
	}

	/**
	 * Only posts ClientTickEvent.Post; the real tick also runs the game and the Pre event.
	 */
	public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

	// A command typed in chat or run by a chat link, with its leading slash.
	public int sendCommand(String command) { return clientCommands.execute(command.substring(1), new CommandSourceStack()); }
}
