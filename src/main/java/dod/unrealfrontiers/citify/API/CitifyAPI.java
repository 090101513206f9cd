/*
 * Holds the one API implementation that other code reaches through the static instance field.
 * _init sets it and throws on a second call, so instance stays null until CityManager.getInstance
 * registers itself.
 */
package dod.unrealfrontiers.citify.API;

import dod.unrealfrontiers.citify.Cities.DefaultCity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

import org.jetbrains.annotations.ApiStatus;

public class CitifyAPI {

    static public API instance;

    @ApiStatus.Internal
    static public void _init(API api) {
        if (instance != null)
            throw new IllegalStateException("can't init more than once!");
        instance = api;
    }

    /**
     * Chunk and player lookups return a city's party UUID, or null when no city matches.
     */
    public interface API {
        // API methods
        UUID GetCityByChunk(ChunkPos pos, ServerLevel level);

        UUID GetCityByPlayerUUID(UUID uuid, ServerLevel level);

        DefaultCity CreateCity(String cityName, ServerLevel level, ChunkPos startChunk, ServerPlayer owner);
    }
}
