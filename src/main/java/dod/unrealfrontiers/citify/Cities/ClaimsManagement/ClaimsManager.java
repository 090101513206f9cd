/*
 * Interface for chunk claiming: claiming many chunks for a city team, claiming one chunk for a
 * player, and checking access to a claimed chunk through a caller-supplied predicate on the claim
 * owner's id. OpenClaimsManager implements it on the Open Parties and Claims server API.
 */
package dod.unrealfrontiers.citify.Cities.ClaimsManagement;

import dev.ftb.mods.ftbteams.data.ServerTeam;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

public interface ClaimsManager {
    List<IPlayerChunkClaimAPI> claimChunks(ServerTeam serverTeam, ResourceLocation dimension, List<ChunkPos> chunkPosList);

    IPlayerChunkClaimAPI claimCityChunkForPlayer(ServerPlayer serverPlayer, ChunkPos pos, ResourceLocation dimension);

    boolean hasAccessToThatChunk(
            ServerPlayer serverPlayer,
            ChunkPos pos,
            ResourceLocation location,
            Predicate<UUID> hasAccess
    );
}
