// Stand-in.
package net.minecraft.client.gui;

import java.util.*;

public class Font {
	public final int lineHeight = 9;
	/**
	 * Six pixels per character, unlike real glyph widths.
	 */
	public int width(String text) { return text.length() * 6; }

	public List<String> split(String text, int maxWidth) {
		List<String> lines = new ArrayList<>();
		String line = "";
		for (String word : text.split(" ")) {
			if (!line.isEmpty() && width(line + " " + word) > maxWidth) {
				lines.add(line);
				line = word;
			} else {
				line = line.isEmpty() ? word : line + " " + word;
			}
		}
		lines.add(line);
		return lines;
	}
}
