// Stand-in.
package com.mojang.serialization.codecs;

import java.util.function.*;

import com.google.gson.*;
import com.mojang.serialization.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }
	private void write(O value, JsonObject json) { json.add(field.name(), field.codec().encode(getter.apply(value))); }
	private F read(JsonElement json) { return field.codec().decode(json.getAsJsonObject().get(field.name())); }

	public static class Instance<O> {
		/**
		 * Groups exactly two fields; the real builder groups up to sixteen.
		 */
		public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
			return new P2<>(first, second);
		}
	}

	public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
		public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
			return Codec.of(value -> {
				JsonObject json = new JsonObject();
				first.write(value, json);
				second.write(value, json);
				return json;
			}, json -> constructor.apply(first.read(json), second.read(json)));
		}
	}
}
