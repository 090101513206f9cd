// Stand-in for FTB Teams' TeamManagerImpl: every team by id, kept in the world folder.
package dev.ftb.mods.ftbteams.data;

import dev.ftb.mods.ftbteams.api.Team;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;

public class TeamManagerImpl implements Serializable {
    public static TeamManagerImpl INSTANCE;

    /**
     * Player teams and party teams share one map, which this stub writes to a single file, whereas
     * FTB Teams saves each team to its own file.
     */
    private final Map<UUID, Team> teamMap = new HashMap<>();
    private transient Path file;
    private transient boolean dirty;

    public static void load(Path file) {
        INSTANCE = Files.exists(file) ? NbtIo.readCompressed(file) : new TeamManagerImpl();
        INSTANCE.file = file;
    }

    // Every player has a personal team from the moment they join
    public void playerLoggedIn(ServerPlayer player) {
        if (!teamMap.containsKey(player.m_20148_())) {
            teamMap.put(player.m_20148_(), new PlayerTeam(this, player.m_20148_()));
            markDirty();
        }
    }

    public Map<UUID, Team> getTeamMap() {
        return teamMap;
    }

    public Optional<Team> getTeamByID(UUID id) {
        return Optional.ofNullable(teamMap.get(id));
    }

    public Optional<Team> getTeamForPlayer(ServerPlayer player) {
        return Optional.ofNullable(getPersonalTeamForPlayerID(player.m_20148_())).map(PlayerTeam::getEffectiveTeam);
    }

    public PlayerTeam getPersonalTeamForPlayerID(UUID playerId) {
        return teamMap.get(playerId) instanceof PlayerTeam team ? team : null;
    }

    public void markDirty() {
        dirty = true;
    }

    public void saveNow() {
        if (dirty)
            NbtIo.writeCompressed(this, file);
        dirty = false;
    }

    // Sends teams to clients; there are no clients here
    public void syncToAll(Team... teams) {
    }
}
