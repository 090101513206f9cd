// Stand-in for Brigadier's StringArgumentType, for single words.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    private static final StringArgumentType WORD = new StringArgumentType();

    public static StringArgumentType word() {
        return WORD;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public boolean matches(String token) {
        return token.matches("[0-9A-Za-z_.+-]+");
    }
}
