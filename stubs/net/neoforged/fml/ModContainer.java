// Stand-in.
package net.neoforged.fml;

import java.util.*;
import java.util.function.Supplier;

public class ModContainer {
	private final String modId;
	final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
	ModContainer(String modId) { this.modId = modId; }
	public String getModId() { return modId; }

	public <T> Optional<T> getCustomExtension(Class<T> point) {
		return Optional.ofNullable(extensionPoints.get(point)).map(supplier -> point.cast(supplier.get()));
	}
}
