// Stand-in for FTB Teams' TeamRank.
package dev.ftb.mods.ftbteams.api;

public enum TeamRank {
    MEMBER,
    OWNER
}
