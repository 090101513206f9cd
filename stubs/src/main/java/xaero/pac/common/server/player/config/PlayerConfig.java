// Stand-in for Open Parties and Claims' PlayerConfig: a main config has index -1,
// its sub-configs 0, 1, ... in the order they were made.
package xaero.pac.common.server.player.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

public class PlayerConfig implements IPlayerConfigAPI, Serializable {
    private final int subIndex;
    private final Map<String, PlayerConfig> subConfigs = new HashMap<>();

    public PlayerConfig(int subIndex) {
        this.subIndex = subIndex;
    }

    @Override
    public IPlayerConfigAPI getSubConfig(String id) {
        return subConfigs.get(id);
    }

    @Override
    public IPlayerConfigAPI createSubConfig(String id) {
        return subConfigs.computeIfAbsent(id, key -> new PlayerConfig(subConfigs.size()));
    }

    @Override
    public int getSubIndex() {
        return subIndex;
    }
}
