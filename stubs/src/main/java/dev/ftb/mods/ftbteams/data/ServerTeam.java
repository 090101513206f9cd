// Stand-in for FTB Teams' ServerTeam: a team that players join, with a display name.
package dev.ftb.mods.ftbteams.data;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.property.TeamProperties;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ServerTeam extends Team {
    private final Map<String, String> properties = new HashMap<>();

    public ServerTeam(TeamManagerImpl manager, UUID id) {
        super(manager, id);
    }

    public void setProperty(String property, String value) {
        properties.put(property, value);
    }

    public String getDisplayName() {
        return properties.getOrDefault(TeamProperties.DISPLAY_NAME, "");
    }
}
