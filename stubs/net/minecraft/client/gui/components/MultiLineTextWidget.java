// Stand-in.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class MultiLineTextWidget extends AbstractWidget {
	private final Font font;
	private int maxWidth = Integer.MAX_VALUE;

	public MultiLineTextWidget(int x, int y, Component message, Font font) {
		super(x, y, message);
		this.font = font;
	}

	public MultiLineTextWidget setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		return this;
	}

	public List<String> lines() { return font.split(message.getString(), maxWidth); }
	public int getWidth() { return lines().stream().mapToInt(font::width).max().orElse(0); }
	public int getHeight() { return lines().size() * font.lineHeight; }
}
