// Stand-in.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(Function<Level, T> factory) {
	public T create(Level level, EntitySpawnReason reason) { return factory.apply(level); }
}
