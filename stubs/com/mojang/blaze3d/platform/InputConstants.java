// Stand-in.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	public static final Key UNKNOWN = new Key(-1);

	/**
	 * Only a code; the real Key also has an input type.
	 */
	public record Key(int getValue) {
	}
}
