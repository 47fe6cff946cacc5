// Stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class CycleButton extends AbstractWidget {
	private final Component on, off;
	private boolean value, onlyValue;
	private OnValueChange onValueChange;

	private CycleButton(Component on, Component off, boolean value) {
		super(0, 0, Component.empty());
		this.on = on;
		this.off = off;
		this.value = value;
	}

	/**
	 * Boolean only, unlike the real CycleButton, which is generic over its value.
	 */
	public static CycleButton booleanBuilder(Component on, Component off, boolean initial) { return new CycleButton(on, off, initial); }

	public CycleButton displayOnlyValue() {
		onlyValue = true;
		return this;
	}

	public CycleButton create(int x, int y, int width, int height, Component label, OnValueChange onValueChange) {
		place(x, y, width, height);
		this.message = label;
		this.onValueChange = onValueChange;
		return this;
	}

	public boolean getValue() { return value; }

	public Component getMessage() {
		String name = (value ? on : off).getString();
		return Component.literal(onlyValue ? name : message.getString() + ": " + name);
	}

	public void onPress() {
		value = !value;
		onValueChange.onValueChange(this, value);
	}

	public interface OnValueChange {
		void onValueChange(CycleButton button, boolean value);
	}
}
