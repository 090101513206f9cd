// Stand-in for Open Parties and Claims' IPlayerPartySystemAPI: a party system that an addon hands in.
package xaero.pac.common.server.parties.system.api;

import java.util.UUID;

public interface IPlayerPartySystemAPI<P> {
    P getPartyByOwner(UUID ownerId);

    P getPartyByMember(UUID memberId);

    boolean isPlayerAllying(UUID ownerId, UUID potentialAlly);

    boolean isPermittedToPartyClaim(UUID playerId);
}
