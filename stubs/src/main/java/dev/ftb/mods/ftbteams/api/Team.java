// Stand-in for FTB Teams' Team, with its AbstractTeam folded in: an id and members with ranks.
package dev.ftb.mods.ftbteams.api;

import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class Team implements Serializable {
    protected final TeamManagerImpl manager;
    private final UUID id;
    private final Map<UUID, TeamRank> members = new HashMap<>();

    protected Team(TeamManagerImpl manager, UUID id) {
        this.manager = manager;
        this.id = id;
    }

    public UUID getId() {
        return id;
    }

    public Set<UUID> getMembers() {
        return members.keySet();
    }

    public void addMember(UUID playerId, TeamRank rank) {
        members.put(playerId, rank);
    }

    public void removeMember(UUID playerId) {
        members.remove(playerId);
    }

    public void markDirty() {
        manager.markDirty();
    }
}
