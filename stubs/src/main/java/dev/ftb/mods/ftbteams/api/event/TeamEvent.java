// Stand-in for FTB Teams' TeamEvent. No other mod listens here, so an event's invoker does nothing.
package dev.ftb.mods.ftbteams.api.event;

import java.util.function.Consumer;

public final class TeamEvent<T> {
    public static final TeamEvent<PlayerChangedTeamEvent> PLAYER_CHANGED = new TeamEvent<>();

    public Consumer<T> invoker() {
        return event -> {};
    }
}
