// Stand-in for Forge's ServerLifecycleHooks: which server is running.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    /**
     * Only records the server; Forge's hook also posts an event.
     */
    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }
}
