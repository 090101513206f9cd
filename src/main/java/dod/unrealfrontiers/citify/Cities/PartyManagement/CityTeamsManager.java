/*
 * Contract for city teams backed by FTB Teams: creating them, finding them by display name or
 * member, and moving players in and out. It also serves as the OpenPAC party system, so claims can
 * resolve city membership.
 */
package dod.unrealfrontiers.citify.Cities.PartyManagement;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.data.ServerTeam;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import xaero.pac.common.server.parties.system.api.IPlayerPartySystemAPI;

public interface CityTeamsManager extends IPlayerPartySystemAPI<Team> {
    ServerTeam createTeamCorrespondingToCity(String cityName, ServerPlayer player);
    ServerTeam getTeamByName(String cityName);

    ServerTeam GetTeamByPlayerUUID(UUID playerId);

    void AddPlayerToCityByName(String cityName, ServerPlayer player);

    void RemovePlayerFromCity(ServerPlayer player);
}
