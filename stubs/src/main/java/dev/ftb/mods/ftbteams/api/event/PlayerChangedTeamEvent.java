// Stand-in for FTB Teams' PlayerChangedTeamEvent.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public record PlayerChangedTeamEvent(Team team, Team previousTeam, UUID playerId, ServerPlayer player) {
}
