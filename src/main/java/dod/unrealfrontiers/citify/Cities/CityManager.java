/*
 * Implements the public API on top of a team manager and a claims manager. Creating a city makes a
 * team, builds the city's area in the world, claims its chunks for that team and stores the city
 * under the team id. Because a city's party id is its team id, player lookups go from player to
 * team to city. Expanding grows the area from a border chunk and claims only the chunks it adds.
 */
package dod.unrealfrontiers.citify.Cities;

import dev.ftb.mods.ftbteams.data.ServerTeam;

import dod.unrealfrontiers.citify.API.CitifyAPI;
import dod.unrealfrontiers.citify.Cities.ClaimsManagement.ClaimsManager;
import dod.unrealfrontiers.citify.Cities.ClaimsManagement.OpenClaimsManager;
import dod.unrealfrontiers.citify.Cities.PartyManagement.CityTeamsManager;
import dod.unrealfrontiers.citify.Cities.PartyManagement.FTBCityTeamsManager;
import dod.unrealfrontiers.citify.Citify;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

public class CityManager implements CitifyAPI.API {
    CityTeamsManager cityTeamsManager;
    ClaimsManager claimsManager;

    private static CityManager Instance;

    /**
     * Lazily builds the single instance, wires in the FTB team manager and the open claims
     * manager, and registers the instance with CitifyAPI. If another API was registered first,
     * _init throws here.
     */
    public static CityManager getInstance() {
        if (Instance == null) {
            Instance = new CityManager();

            Instance.cityTeamsManager = new FTBCityTeamsManager();
            Instance.claimsManager = new OpenClaimsManager();

            CitifyAPI._init(Instance);
        }

        return Instance;
    }

    public CitiesSaveData getSaveData(ServerLevel level) {
        return CitiesSaveData.get(level);
    }

    public CityTeamsManager getCityTeamsManager() {
        return cityTeamsManager;
    }

    @Override
    public DefaultCity CreateCity(String cityName, ServerLevel level, ChunkPos pos, ServerPlayer player) {
        ServerTeam team = cityTeamsManager.createTeamCorrespondingToCity(cityName, player);
        // The cast truncates toward zero, so 64.9 becomes 64 and -0.5 becomes 0. This height is
        // where the city's walls are built and the level from which expanded chunks are cleared.
        int height = (int)player.m_20182_().f_82480_;

        // The constructor already builds border walls in the world before any chunk is claimed.
        DefaultCity city = new DefaultCity(cityName, team.getId(), level.m_46472_().m_135782_(), height, pos);
        claimsManager.claimChunks(team, level.m_46472_().m_135782_(), city.getChunks());

        getSaveData(level).addCity(team.getId(), city);

        return city;
    }

    public void JoinCity(String cityName, ServerPlayer player) {
        cityTeamsManager.AddPlayerToCityByName(cityName, player);
    }

    public void LeaveCity(ServerPlayer player) {
        cityTeamsManager.RemovePlayerFromCity(player);
    }

    public void ClaimChunkForPlayer(ServerPlayer player, ResourceLocation dimension, ChunkPos pos) {
        // The predicate asks whether a given UUID is allied with this player. Nothing is claimed
        // without access, and the chat message is sent only when the claim call returns non-null.
        boolean hasAccess = claimsManager.hasAccessToThatChunk(player, pos, dimension, uuid -> cityTeamsManager.isPlayerAllying(uuid, player.m_20148_()));

        if (hasAccess) {

            IPlayerChunkClaimAPI claim = claimsManager.claimCityChunkForPlayer(player, pos, dimension);

            if (claim != null)
                player.m_213846_(Component.m_237113_("Ну вроде заприватил, да " + claimsManager));
        }
    }

    public void ClaimChunkForCity(String cityName, ServerLevel level, ChunkPos pos) {
        CitiesSaveData saveData = getSaveData(level);

        ServerTeam team = cityTeamsManager.getTeamByName(cityName);

        DefaultCity city = saveData.getCity(team.getId());

        // Only chunks new to the area come back. If pos is not a Border chunk the list is empty
        // and nothing new is claimed.
        List<ChunkPos> newChunks = city.addChunkToArea(pos);

        claimsManager.claimChunks(team, level.m_46472_().m_135782_(), newChunks);

        // The city was changed in place without calling addCity, so the save data is marked here.
        saveData.m_77762_();
    }

    @Override
    public UUID GetCityByChunk(ChunkPos pos, ServerLevel level) {
        Citify.LOGGER.warn("[Citify] Trying to get city for {} {}", level.m_46472_().m_135782_(), pos);
        return getSaveData(level).getCityUUIDByChunk(pos);
    }

    @Override
    public UUID GetCityByPlayerUUID(UUID playerId, ServerLevel level) {
        ServerTeam team = cityTeamsManager.GetTeamByPlayerUUID(playerId);
        // Null when the player has no team or the team has no city; otherwise the result equals
        // the team id.
        DefaultCity city = team == null ? null : CitiesSaveData.get(level).getCity(team.getId());
        return city == null ? null : city.getPartyId();
    }
}
