// Stand-in for Open Parties and Claims' IPlayerChunkClaimAPI: who holds a chunk.
package xaero.pac.common.claims.player.api;

import java.util.UUID;

public interface IPlayerChunkClaimAPI {
    UUID getPlayerId();
}
