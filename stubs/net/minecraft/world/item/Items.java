// Stand-in.
package net.minecraft.world.item;

public final class Items {
	public static final Item COPPER_HELMET = new Item();
	public static final Item COPPER_CHESTPLATE = new Item();
	public static final Item COPPER_LEGGINGS = new Item();
	public static final Item COPPER_BOOTS = new Item();
}
