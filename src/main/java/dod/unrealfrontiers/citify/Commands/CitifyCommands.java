/*
 * Registers five operator-only commands that let a player create, join and leave a city and claim
 * the chunk they stand in, either for themselves or for a named city. Each handler takes the
 * player, and where needed the level and chunk, from the command source. It then hands the work to
 * the shared CityManager instance, and all but claimchunk confirm with a message.
 * onRegisterCommands is the entry point that passes the event's dispatcher into registerCommands.
 */
package dod.unrealfrontiers.citify.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import dod.unrealfrontiers.citify.Cities.CityManager;
import dod.unrealfrontiers.citify.Citify;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.RegisterCommandsEvent;

public class CitifyCommands {

    /**
     * Each command is a literal node behind the same requires check. In the three that take a
     * name, executes sits only on the argument node, so the bare literal is an incomplete command.
     * StringArgumentType.word() accepts one unquoted word, so a city name cannot contain spaces.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.m_82127_("createcity")
                        .requires(source -> source.m_6761_(2)) // OP level required
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(context -> {
                                    context.getSource().m_81375_().m_213846_(Component.m_237113_("Sosaldo"));
                                    String cityName = StringArgumentType.getString(context, "name");
                                    ServerPlayer player = context.getSource().m_81375_();
                                    // The cast requires the player's level to be a ServerLevel;
                                    // the chunk is derived from the player's block position.
                                    ServerLevel level = (ServerLevel) player.m_9236_();       // Get ServerLevel
                                    ChunkPos chunkPos = new ChunkPos(player.m_20183_());       // Get chunk where player stands
                                    CityManager cityManager = CityManager.getInstance();
                                    cityManager.CreateCity(cityName, level, chunkPos,player);
                                    // The confirmation is sent once CreateCity returns without
                                    // throwing.
                                    context.getSource().m_288197_(() ->
                                                    Component.m_237113_("City '" + cityName + "' created!"),
                                            false
                                    );

                                    // Returning 1 tells Brigadier that one execution succeeded.
                                    return 1;
                                })
                        )
        );

        // joincity needs only the name and the player, not a level or chunk.
        dispatcher.register(
                Commands.m_82127_("joincity")
                        .requires(source -> source.m_6761_(2)) // OP level required
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    String cityName = StringArgumentType.getString(context, "name");
                                    CityManager cityManager = CityManager.getInstance();
                                    cityManager.JoinCity(cityName, player);
                                    context.getSource().m_288197_(() ->
                                                    Component.m_237113_("Joined city '" + cityName + "'!"),
                                            false
                                    );


                                    return 1;
                                })
                        )
        );

        dispatcher.register(
                Commands.m_82127_("leavecity")
                        .requires(source -> source.m_6761_(2)) // OP level required
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            CityManager cityManager = CityManager.getInstance();
                            // LeaveCity receives only the player, so no city name is passed from
                            // here.
                            cityManager.LeaveCity(player);
                            context.getSource().m_288197_(() ->
                                            Component.m_237113_("Left your city."),
                                    false
                            );

                            return 1;
                        })
        );

        dispatcher.register(
                Commands.m_82127_("claimchunk")
                        .requires(source -> source.m_6761_(2)) // OP level required
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            // claimchunk passes the dimension as a ResourceLocation rather than
                            // the level object, and sends no confirmation of its own.
                            ResourceLocation dimension = player.m_9236_().m_46472_().m_135782_();
                            ChunkPos chunkPos = new ChunkPos(player.m_20183_());
                            CityManager cityManager = CityManager.getInstance();
                            cityManager.ClaimChunkForPlayer(player, dimension, chunkPos);

                            return 1;
                        })
        );

        dispatcher.register(
                Commands.m_82127_("claimchunkcity")
                        .requires(source -> source.m_6761_(2)) // OP level required
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    String cityName = StringArgumentType.getString(context, "name");
                                    ChunkPos chunkPos = new ChunkPos(player.m_20183_());
                                    CityManager cityManager = CityManager.getInstance();
                                    // The chunk is claimed for the named city rather than for the
                                    // player, and the message shows chunkPos in its toString form.
                                    cityManager.ClaimChunkForCity(cityName,(ServerLevel) player.m_9236_(), chunkPos);

                                    context.getSource().m_288197_(() ->
                                                    Component.m_237113_("Claimed chunk " + chunkPos + " for city '" + cityName + "'"),
                                            false
                                    );

                                    return 1;
                                })
                        )
        );
    }


    /**
     * Logs first, then registers, so all five commands are added each time this handler runs.
     */
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        Citify.LOGGER.info("[Citify] commands registered");
        registerCommands(event.getDispatcher());
    }
}
