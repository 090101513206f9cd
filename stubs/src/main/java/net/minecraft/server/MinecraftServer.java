// Stand-in for Minecraft's dedicated server, with the part that Forge, FTB Teams and Open Parties and
// Claims play for a mod. The game itself is not rebuilt: there is one level, the overworld, with no
// terrain, and players are lines of standard input.
//
// main(modClass [worldFolder]) constructs the mod as Forge does, starts the server on the world folder
// (default "world"), and runs each line "<player> <x> <y> <z> <command...>" as that player, an op,
// standing there. At the end of input it saves the world.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xaero.pac.common.event.api.OPACServerAddonRegisterEvent;
import xaero.pac.common.server.api.OpenPACServerAPI;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");
    private static final ResourceKey OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));

    private final ServerLevel overworld;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(this, OVERWORLD, new DimensionDataStorage(worldFolder.resolve("data")));
        ServerLifecycleHooks.handleServerAboutToStart(this);
        TeamManagerImpl.load(worldFolder.resolve("ftbteams.dat"));
        OpenPACServerAPI.load(worldFolder.resolve("openpartiesandclaims.dat"));

        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new OPACServerAddonRegisterEvent(OpenPACServerAPI.get(this)));
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public ServerLevel m_129880_(ResourceKey dimension) {
        return overworld.m_46472_().equals(dimension) ? overworld : null;
    }

    // A player joins (or is already here) and stands at x y z in the overworld
    public ServerPlayer player(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(name, overworld, x, y, z);
        TeamManagerImpl.INSTANCE.playerLoggedIn(player);
        return player;
    }

    // Runs "<player> <x> <y> <z> <command...>"; a command that can't be parsed tells the player why
    public void execute(String line) {
        String[] parts = line.trim().split(" +", 5);
        ServerPlayer player = player(parts[0], Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
        try {
            dispatcher.execute(parts[4], new CommandSourceStack(player, 4));
        } catch (CommandSyntaxException e) {
            player.m_213846_(Component.m_237113_(e.getMessage()));
        }
    }

    public void save() {
        overworld.m_8895_().save();
        TeamManagerImpl.INSTANCE.saveNow();
        OpenPACServerAPI.get(this).save();
    }

    public static void main(String[] args) throws Exception {
        Class.forName(args[0]).getConstructor().newInstance();
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 1 ? args[1] : "world"));

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.isBlank())
                continue;
            try {
                server.execute(line);
            } catch (RuntimeException e) {
                LOGGER.error("Failed to run '{}'", line, e);
            }
        }

        server.save();
    }
}
