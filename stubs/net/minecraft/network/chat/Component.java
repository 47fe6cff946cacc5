// Stand-in.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;

public class Component {
	// The host's own strings; the loader adds each mod's lang file.
	public static final Map<String, String> LANGUAGE = new HashMap<>(Map.of("gui.cancel", "Cancel", "gui.done", "Done"));
	private final String text;
	private final Object[] args;
	private Style style = Style.EMPTY;

	private Component(String text, Object[] args) {
		this.text = text;
		this.args = args;
	}

	public static Component literal(String text) { return new Component(text, null); }
	public static Component translatable(String key, Object... args) { return new Component(key, args); }
	public static Component empty() { return literal(""); }

	public Component withStyle(UnaryOperator<Style> change) {
		this.style = change.apply(this.style);
		return this;
	}

	public Style getStyle() { return style; }
	public Object[] getArgs() { return args; }

	public String getString() {
		if (args == null) {
			return text;
		}
		Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
		return String.format(LANGUAGE.getOrDefault(text, text), resolved);
	}
}
