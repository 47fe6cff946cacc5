// Stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	private final OnPress onPress;

	private Button(Component message, OnPress onPress) {
		super(0, 0, message);
		this.onPress = onPress;
	}

	/**
	 * Returns the button itself rather than a Button.Builder.
	 */
	public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }

	public Button bounds(int x, int y, int width, int height) {
		place(x, y, width, height);
		return this;
	}

	public Button build() { return this; }
	public void onPress() { onPress.onPress(this); }

	public interface OnPress {
		void onPress(Button button);
	}
}
