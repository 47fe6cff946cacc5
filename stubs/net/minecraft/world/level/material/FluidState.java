// Stand-in.
package net.minecraft.world.level.material;

public record FluidState(Fluid type) {
	public boolean isEmpty() { return type == Fluids.EMPTY; }
}
