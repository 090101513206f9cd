// Stand-in for Minecraft's CommandSourceStack: who runs a command, and at what permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_230896_() {
        return player;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null)
            throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * broadcastToAdmins is ignored in this stub, while Minecraft, when it is set, also sends the
     * message to other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        if (player != null)
            player.m_213846_(message.get());
    }
}
