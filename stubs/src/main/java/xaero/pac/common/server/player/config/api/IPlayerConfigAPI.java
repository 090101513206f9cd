// Stand-in for Open Parties and Claims' IPlayerConfigAPI: a claim config and its sub-configs.
package xaero.pac.common.server.player.config.api;

public interface IPlayerConfigAPI {
    IPlayerConfigAPI getSubConfig(String id);

    IPlayerConfigAPI createSubConfig(String id);

    int getSubIndex();
}
