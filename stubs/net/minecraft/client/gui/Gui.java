// Stand-in.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	public int width = 480;
	public int height = 270;
	private final Minecraft minecraft;
	private Screen screen;
	public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

	/**
	 * Never calls removed() on the old screen, as the real setScreen does.
	 */
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(minecraft, width, height);
		}
	}

	public Screen screen() { return screen; }
}
