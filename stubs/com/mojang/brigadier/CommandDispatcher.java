// Stand-in.
package com.mojang.brigadier;

import java.util.*;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
	private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();
	public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

	/**
	 * Matches only literal words and throws IllegalArgumentException where Brigadier throws
	 * CommandSyntaxException.
	 */
	public int execute(String input, S source) {
		List<LiteralArgumentBuilder<S>> nodes = roots;
		Command<S> command = null;
		for (String word : input.trim().split(" +")) {
			LiteralArgumentBuilder<S> node = nodes.stream().filter(n -> n.literal.equals(word)).findFirst()
					.orElseThrow(() -> new IllegalArgumentException("Unknown command: " + input));
			nodes = node.children;
			command = node.command;
		}
		if (command == null) {
			throw new IllegalArgumentException("Incomplete command: " + input);
		}
		return command.run(new CommandContext<>(source));
	}
}
