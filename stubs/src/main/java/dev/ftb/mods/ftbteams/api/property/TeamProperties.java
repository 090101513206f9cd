// Stand-in for FTB Teams' TeamProperties: a property is known by its name here.
package dev.ftb.mods.ftbteams.api.property;

public final class TeamProperties {
    public static final String DISPLAY_NAME = "display_name";
}
