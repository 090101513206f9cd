/*
 * Per-chunk city state: a chunk type, Free unless set, and an optional building, with static
 * helpers to write it to a compound tag and read it back.
 */
package dod.unrealfrontiers.citify.Cities;

import dod.unrealfrontiers.citify.Cities.Buildings.FunctionalBuilding;
import dod.unrealfrontiers.citify.Citify;

import net.minecraft.nbt.CompoundTag;

public class CityChunkData {
    private CityChunkType type = CityChunkType.Free;
    private FunctionalBuilding building;

    public void setType(CityChunkType type) {
        this.type = type;
    }

    public void setBuilding(FunctionalBuilding building) {
        this.building = building;
    }

    public CityChunkType getType() {
        return type;
    }

    public static CityChunkData BuildFromNBT(CompoundTag tag) {
        CityChunkData data = new CityChunkData();

        if (tag.m_128441_("type")) {
            // The type is stored as its enum ordinal, so reordering CityChunkType changes what
            // saved chunks load as. An ordinal outside the values array, negative ones included,
            // is logged and becomes Free.
            int typeOrdinal = tag.m_128451_("type");

            try {
                data.setType(CityChunkType.values()[typeOrdinal]);
            } catch (ArrayIndexOutOfBoundsException e) {
                Citify.LOGGER.error(e.toString());
                data.setType(CityChunkType.Free);
            }
        }

        if (tag.m_128441_("building")) {
            CompoundTag buildingTag = tag.m_128469_("building");
            FunctionalBuilding building = FunctionalBuilding.BuildFromNBT(buildingTag);
            data.setBuilding(building);
        }

        return data;
    }

    public static CompoundTag SaveToNBT(CityChunkData data) {
        CompoundTag tag = new CompoundTag();

        // A null type is left out and so reloads as Free.
        if (data.getType() != null) {
            tag.m_128405_("type", data.getType().ordinal());
        }

        if (data.building != null) {
            tag.m_128365_("building", FunctionalBuilding.SaveToNBT(data.building));
        }

        return tag;
    }
}
