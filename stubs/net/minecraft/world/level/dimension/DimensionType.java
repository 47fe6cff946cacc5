// Stand-in.
package net.minecraft.world.level.dimension;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public record DimensionType(boolean hasSkyLight, Optional<Identifier> defaultClock) {
	public static final DimensionType OVERWORLD = new DimensionType(true, Optional.of(new Identifier("minecraft", "overworld")));
	public static final DimensionType NETHER = new DimensionType(false, Optional.empty());
}
