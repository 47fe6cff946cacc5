// Stand-in.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.*;

public interface Codec<A> {
	Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
	Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
	/**
	 * Bound to Gson JSON with no DataResult, unlike the real Codec.
	 */
	JsonElement encode(A value);
	A decode(JsonElement json);

	default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }

	static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
		return new Codec<>() {
			public JsonElement encode(A value) { return encoder.apply(value); }
			public A decode(JsonElement json) { return decoder.apply(json); }
		};
	}
}
