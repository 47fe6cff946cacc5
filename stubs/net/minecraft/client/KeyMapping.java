// Stand-in.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	public final String name;
	public final Category category;
	private int clickCount;

	/**
	 * Ignores the key code, which the real mapping binds.
	 */
	public KeyMapping(String name, int key, Category category) {
		this.name = name;
		this.category = category;
	}

	public void click() { clickCount++; }

	public boolean consumeClick() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) { return new Category(id); }
	}
}
