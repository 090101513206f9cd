// Stand-in for Minecraft's ServerPlayer: an offline-mode player standing somewhere in a level.
// What they are sent is printed as "[name] text".
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer {
    private final String name;
    private final UUID id;
    private final ServerLevel level;
    private final BlockPos blockPos;
    private final Vec3 position;

    public ServerPlayer(String name, ServerLevel level, double x, double y, double z) {
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.level = level;
        this.blockPos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        this.position = new Vec3(y);
    }

    public UUID m_20148_() {
        return id;
    }

    public ServerLevel m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return blockPos;
    }

    public Vec3 m_20182_() {
        return position;
    }

    /**
     * No client gets anything in this stub, while Minecraft sends the text to the player's client
     * as a system chat message.
     */
    public void m_213846_(Component message) {
        System.out.println("[" + name + "] " + message.text());
    }
}
