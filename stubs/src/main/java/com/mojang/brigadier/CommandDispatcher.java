// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a line
// word by word down that tree, and runs the command it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();

        for (String token : input.trim().split(" +")) {
            // Children are tried in the order they were added and the first match wins, unlike
            // Brigadier, which prefers a literal that matches the word over an argument.
            node = node.children.values().stream()
                    .filter(child -> child.requirement.test(source))
                    .filter(child -> child.type == null ? child.name.equals(token) : child.type.matches(token))
                    .findFirst()
                    .orElseThrow(() -> new CommandSyntaxException("Unknown or incomplete command: " + input));
            if (node.type != null)
                arguments.put(node.name, token);
        }

        if (node.command == null)
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
