/*
 * Entry point of the citify mod under Forge. On construction it first sets up the functional
 * buildings, then adds two listeners to the Forge event bus: one hands command registration to
 * CitifyCommands, and the other registers the city manager's teams manager as a party system named
 * "citify" with Open Parties and Claims.
 */
package dod.unrealfrontiers.citify;

import dod.unrealfrontiers.citify.Cities.Buildings.FunctionalBuilding;
import dod.unrealfrontiers.citify.Cities.CityManager;
import dod.unrealfrontiers.citify.Commands.CitifyCommands;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xaero.pac.common.event.api.OPACServerAddonRegisterEvent;

@Mod("citify")
public class Citify {
    public static final Logger LOGGER = LoggerFactory.getLogger("citify");

    public Citify() {
        FunctionalBuilding.InitBuildings();

        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent.class, CitifyCommands::onRegisterCommands);
        // Registration needs the party system manager that this addon event carries, so it can
        // only happen once the event is posted.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, OPACServerAddonRegisterEvent.class, event ->
                event.getPartySystemManagerAPI().register("citify", CityManager.getInstance().getCityTeamsManager()));
    }
}
