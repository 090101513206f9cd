// Stand-in for Brigadier's literal and argument builders, folded into one class that is also
// the built node of the command tree: a literal when it has no argument type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    public final String name;
    public final StringArgumentType type;
    public final Map<String, ArgumentBuilder<S>> children = new LinkedHashMap<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.put(child.name, child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }
}
