// Stand-in.
package net.neoforged.fml;

import java.util.function.Supplier;

public class ModLoadingContext {
	private static final ModLoadingContext INSTANCE = new ModLoadingContext();
	ModContainer activeContainer;
	public static ModLoadingContext get() { return INSTANCE; }

	public <T> void registerExtensionPoint(Class<T> point, Supplier<? extends T> supplier) {
		activeContainer.extensionPoints.put(point, supplier);
	}
}
