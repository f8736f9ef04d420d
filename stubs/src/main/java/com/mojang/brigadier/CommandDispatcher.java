// Stand-in for Brigadier's CommandDispatcher: a command tree walked word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    /**
     * Each word must match a literal or parse as an argument among the children the source may use;
     * the last node must have a command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        // Words are split on whitespace, so no argument can span several words or be quoted,
        // unlike Brigadier's StringReader parsing.
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException failure = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (child instanceof LiteralArgumentBuilder<?> literal) {
                    if (!literal.getLiteral().equals(word)) continue;
                    // Brigadier skips a node the source cannot use and reports an unknown command;
                    // this stub throws a permission message instead.
                    if (!child.getRequirement().test(source)) {
                        throw new CommandSyntaxException("You do not have permission to use '" + word + "'");
                    }
                    next = child;
                } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && child.getRequirement().test(source)) {
                    try {
                        arguments.put(argument.getName(), argument.getType().parse(word));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        failure = e;
                    }
                }
                if (next != null) break;
            }
            if (next == null) {
                throw failure != null ? failure : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
            }
            node = next;
            children = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: '" + input.trim() + "' needs more");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
