// Stand-in for FTB Teams' PlayerTeam: a player's personal team, whose id is the player's,
// pointing at the team the player is in now.
package dev.ftb.mods.ftbteams.data;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamRank;

import java.util.UUID;

public class PlayerTeam extends Team {
    private Team effectiveTeam = this;

    public PlayerTeam(TeamManagerImpl manager, UUID playerId) {
        super(manager, playerId);
        addMember(playerId, TeamRank.OWNER);
    }

    public Team getEffectiveTeam() {
        return effectiveTeam;
    }

    public void setEffectiveTeam(Team team) {
        effectiveTeam = team;
    }

    // Tells clients whether the player is online; there are no clients here
    public void updatePresence() {
    }
}
