/*
 * Implements city teams on top of the FTB Teams manager and answers OpenPAC party queries from the
 * same data. A lazily built cache maps team ids to ServerTeam instances. Each method that changes
 * membership rewrites the FTB data, saves it, clears the cache and syncs clients, so the next
 * lookup rebuilds from the manager. Joining a city needs the player to be in their personal team,
 * and leaving returns them to it as owner.
 */
package dod.unrealfrontiers.citify.Cities.PartyManagement;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamRank;
import dev.ftb.mods.ftbteams.api.event.PlayerChangedTeamEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;
import dev.ftb.mods.ftbteams.api.property.TeamProperties;
import dev.ftb.mods.ftbteams.data.PlayerTeam;
import dev.ftb.mods.ftbteams.data.ServerTeam;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

import dod.unrealfrontiers.citify.Citify;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FTBCityTeamsManager implements CityTeamsManager {
    /**
     * Cast to the implementation type for access to the team map, personal teams, saving and
     * syncing.
     */
    private final TeamManagerImpl teamManager;

    public FTBCityTeamsManager()
    {
        teamManager = (TeamManagerImpl) FTBTeamsAPI.api().getManager();

    }

    /**
     * Null means the cache is not built. Changes made directly through FTB Teams are not seen
     * until invalidateCityTeamCache clears it.
     */
    private Map<UUID, ServerTeam> cityTeamMap;
    public Map<UUID, ServerTeam> getCityTeamMap() {
        if (cityTeamMap == null) {
            cityTeamMap = teamManager.getTeamMap().entrySet().stream()
                    .filter(entry -> entry.getValue() instanceof ServerTeam)
                    .collect(Collectors.toMap(Map.Entry::getKey, entry -> (ServerTeam)entry.getValue()));
        }

        return cityTeamMap;
    }
    public void invalidateCityTeamCache() {
        cityTeamMap = null;
    }

    // Helper stuff
    @Nullable
    public ServerTeam getTeamForMemberUUID(UUID memberUUID) {
        // Linear scan; if a player is in several city teams, the first in map iteration order
        // wins.
        for (ServerTeam team : getCityTeamMap().values()) {
            Set<UUID> memberSet = team.getMembers();
            if (memberSet.contains(memberUUID)) {
                return team;
            }
        }

        return null;
    }

    public @Nullable ServerTeam getTeamByID(UUID teamUUID) {
        return getCityTeamMap().get(teamUUID);
    }

    @Override
    public ServerTeam getTeamByName(String name) {
        // Requires an exact display name match. If names repeat, whichever team the stream meets
        // first is returned.
        return getCityTeamMap().entrySet().stream()
                .filter(entry -> entry.getValue().getDisplayName().equals(name))
                .findFirst()
                .map(Map.Entry::getValue)
                .orElse(null);
    }

    @Override
    public ServerTeam GetTeamByPlayerUUID(UUID playerId) {
        for (ServerTeam team : getCityTeamMap().values()) {
            Set<UUID> memberSet = team.getMembers();
            if (memberSet.contains(playerId)) {
                return team;
            }
        }
        return null;
    }

    @Override
    public void AddPlayerToCityByName(String cityName, ServerPlayer player) {
        ServerTeam team = getTeamByName(cityName);
        // An unknown name does nothing and sends no message.
        if (team == null)
            return;
        AddPlayerToCityTeamAsMember(team, player);
    }

    public void AddPlayerToCityTeamAsMember(ServerTeam team, ServerPlayer player) {
        Team oldTeam = teamManager.getTeamForPlayer(player).orElse(null);

        // Only a player currently in their personal team may join. Anyone in another team, or with
        // no team found, gets a chat message and nothing changes.
        if (!(oldTeam instanceof PlayerTeam)) {
            player.m_213846_(Component.m_237113_("Ты сначала выйди из команды, потом заходи в другую"));
            return;
        }

        // Order matters: membership moves from the personal team to the city team, both teams are
        // saved, the cache is cleared before syncing, and the changed-team event fires last with
        // the new team first and the old team second.
        team.addMember(player.m_20148_(), TeamRank.MEMBER);
        team.markDirty();

        PlayerTeam personalTeam = teamManager.getPersonalTeamForPlayerID(player.m_20148_());
        personalTeam.removeMember(player.m_20148_());
        personalTeam.markDirty();
        personalTeam.updatePresence();
        personalTeam.setEffectiveTeam(team);

        teamManager.markDirty();
        teamManager.saveNow();

        invalidateCityTeamCache();
        teamManager.syncToAll(team, oldTeam);


        TeamEvent.PLAYER_CHANGED.invoker().accept(new PlayerChangedTeamEvent(team, oldTeam, player.m_20148_(), player));

    }

    public boolean RemovePlayerFromCityTeam(ServerPlayer player) {

        ServerTeam team = getTeamForMemberUUID(player.m_20148_());
        // A player in no city team gets false, and nothing changes.
        if (team == null) return false;

        team.removeMember(player.m_20148_());
        team.markDirty();

        PlayerTeam personalTeam = teamManager.getPersonalTeamForPlayerID(player.m_20148_());
        // The player goes back into their personal team as owner, and it becomes their effective
        // team again. Saving, cache clearing, sync and the event then follow in the same order as
        // joining.
        personalTeam.addMember(player.m_20148_(), TeamRank.OWNER);
        personalTeam.setEffectiveTeam(personalTeam);
        personalTeam.markDirty();
        personalTeam.updatePresence();

        teamManager.markDirty();
        teamManager.saveNow();

        invalidateCityTeamCache();
        teamManager.syncToAll(team, personalTeam);
        TeamEvent.PLAYER_CHANGED.invoker().accept(new PlayerChangedTeamEvent(personalTeam, team, player.m_20148_(), player));

        return true;
    }

    @Override
    public void RemovePlayerFromCity(ServerPlayer player) {
        // Both outcomes send a chat message to the player.
        if (RemovePlayerFromCityTeam(player))
            player.m_213846_(Component.m_237113_(""));
        else
            player.m_213846_(Component.m_237113_("Так ты и так сирота, куда ещё больше"));

    }

    @Override
    public ServerTeam createTeamCorrespondingToCity(String name, ServerPlayer serverPlayer) {
        // The team gets a fresh random id. The creator is added before the team enters the
        // manager's map, and the cache is cleared again once it has.
        ServerTeam newTeam = new ServerTeam(teamManager, UUID.randomUUID());
        newTeam.setProperty(TeamProperties.DISPLAY_NAME, name);
        AddPlayerToCityTeamAsMember(newTeam, serverPlayer);

        teamManager.getTeamMap().put(newTeam.getId(), newTeam);
        newTeam.markDirty();
        teamManager.markDirty();
        teamManager.saveNow();
        invalidateCityTeamCache();
        teamManager.syncToAll(newTeam);

        return newTeam;
    }


    @Override
    public @Nullable Team getPartyByOwner(@NotNull UUID ownerId) {
        // Treats ownerId as a team id and asks the FTB manager, so it can return any team type,
        // not only city teams.
        return teamManager.getTeamByID(ownerId).orElse(null);
    }


    @Override
    public @Nullable Team getPartyByMember(@NotNull UUID uuid) {
        // The id is first tried as a city team id, then as a member id.
        Team team = getTeamByID(uuid);
        if (team != null)
            return team;

        return getTeamForMemberUUID(uuid);
    }


    @Override
    public boolean isPlayerAllying(@NotNull UUID ownerId, @NotNull UUID potentialAlly) {
        // True only when ownerId is the id of the city team that potentialAlly belongs to.
        ServerTeam mainTeam = getTeamForMemberUUID(potentialAlly);
        if (mainTeam == null)
            return false;

        UUID allyTeamId = mainTeam.getId();
        return ownerId.equals(allyTeamId);
    }


    public boolean isPermittedToPartyClaim(@NotNull UUID uuid) {
        // Logs the call and always denies.
        Citify.LOGGER.info("[Custom team manager] isPermittedToPartyClaim() called for {}", uuid);
        return false;
    }
}
