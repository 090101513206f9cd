/*
 * Performs chunk claims and claim lookups through the OpenPAC server API, fetched anew on each
 * call from the currently running server. City claims go under a "city" sub-config of the server
 * claim config and are owned by the team's id. Single claims use the player's own loaded config
 * and are owned by the player. ChunkTaken is the occupancy check that claimChunks uses to skip
 * chunks.
 */
package dod.unrealfrontiers.citify.Cities.ClaimsManagement;

import dev.ftb.mods.ftbteams.data.ServerTeam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.server.ServerLifecycleHooks;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

// Just a wrapper for OpenPAC API, to provide compatibility and ease on interaction with it
public class OpenClaimsManager implements ClaimsManager {
    private OpenPACServerAPI serverApi() {
        return OpenPACServerAPI.get(ServerLifecycleHooks.getCurrentServer());
    }

    private void Setup() {
    }

    @Override
    public List<IPlayerChunkClaimAPI> claimChunks(ServerTeam cityTeam, ResourceLocation location, List<ChunkPos> chunkPosList) {
        IPlayerConfigAPI config = serverApi().getPlayerConfigs().getServerClaimConfig();
        IPlayerConfigAPI subConfig = config.getSubConfig("city");
        // The sub-config is created on first use and reused afterwards, so every city claim shares
        // one config index.
        if (subConfig == null) {
            subConfig = config.createSubConfig("city");
        }
        int configIndex = subConfig.getSubIndex();

        // Taken chunks are skipped, so the result can be shorter than chunkPosList, and its
        // entries need not line up with the input by index. For example, three positions with the
        // middle one already claimed give two claims.
        List<IPlayerChunkClaimAPI> claims = new ArrayList<>();
        for (var chunkPos : chunkPosList)
        {
            // Skip chunks that are taken
            if (ChunkTaken(chunkPos, location))
                continue;

            IPlayerChunkClaimAPI result = serverApi().getServerClaimsManager().claim(
                    location,
                    cityTeam.getId(),
                    configIndex,
                    chunkPos.f_45578_,
                    chunkPos.f_45579_,
                    false
            );

            claims.add(result);
        }

        return claims;
    }

    @Override
    public boolean hasAccessToThatChunk(ServerPlayer serverPlayer, ChunkPos pos, ResourceLocation location, Predicate<UUID> hasAccess) {
        // An unclaimed chunk gives no access. Otherwise the claim owner's id, a team id for city
        // claims, is handed to the predicate.
        IPlayerChunkClaimAPI claim =
                serverApi().getServerClaimsManager().get(location, pos.f_45578_, pos.f_45579_);

        if (claim != null) {
            UUID cityTeamId = claim.getPlayerId();
            return hasAccess.test(cityTeamId);
        }

        return false;
    }

    @Override
    public IPlayerChunkClaimAPI claimCityChunkForPlayer(ServerPlayer serverPlayer, ChunkPos pos, ResourceLocation location) {
        IPlayerConfigAPI config = serverApi().getPlayerConfigs().getLoadedConfig(serverPlayer.m_20148_());
        int configIndex = config.getSubIndex();

        // Unlike claimChunks, this does not check ChunkTaken first.
        return serverApi().getServerClaimsManager().claim(
                location,
                serverPlayer.m_20148_(),
                configIndex,
                pos.f_45578_,
                pos.f_45579_,
                false
        );
    }

    /**
     * Any existing claim counts, including one held by the same team.
     */
    public boolean ChunkTaken(ChunkPos pos, ResourceLocation dimension) {
        IPlayerChunkClaimAPI claim = serverApi().getServerClaimsManager().get(dimension, pos.f_45578_, pos.f_45579_);
        return claim != null;
    }
}
