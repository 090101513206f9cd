// Stand-in for Minecraft's Commands: the builders of its command tree.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public final class Commands {
    public static ArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static ArgumentBuilder<CommandSourceStack> m_82129_(String name, StringArgumentType type) {
        return new ArgumentBuilder<>(name, type);
    }
}
