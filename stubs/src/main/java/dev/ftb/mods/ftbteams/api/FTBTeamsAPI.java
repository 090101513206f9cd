// Stand-in for FTB Teams' FTBTeamsAPI: reaches the running server's team manager.
package dev.ftb.mods.ftbteams.api;

import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

public final class FTBTeamsAPI {
    private static final FTBTeamsAPI API = new FTBTeamsAPI();

    public static FTBTeamsAPI api() {
        return API;
    }

    public TeamManagerImpl getManager() {
        return TeamManagerImpl.INSTANCE;
    }
}
