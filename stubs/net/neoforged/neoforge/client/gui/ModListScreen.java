// Stand-in.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.*;

public class ModListScreen extends Screen {
	public ModListScreen() { super(Component.literal("Mods")); }

	/**
	 * Unlike NeoForge's mod list, this stub shows one config button per factory.
	 */
	protected void init() {
		for (ModContainer mod : ModLoader.MODS) {
			mod.getCustomExtension(IConfigScreenFactory.class).ifPresent(factory -> addRenderableWidget(
					Button.builder(Component.literal("Config: " + mod.getModId()),
							b -> minecraft.gui.setScreen(factory.createScreen(mod, this)))
					.bounds(20, 20 + children().size() * 24, 200, 20).build()));
		}
	}
}
