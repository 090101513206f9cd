/*
 * Shared state of a city: its name, dimension, linked party id and build height.
 */
package dod.unrealfrontiers.citify.Cities;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractCity {
    protected String name;
    protected ResourceLocation dimension;
    protected UUID correspondingPartyId;

    protected int height;
}
