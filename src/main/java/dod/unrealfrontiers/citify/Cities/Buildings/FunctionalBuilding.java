/*
 * Base type for city buildings that can place themselves in a world, plus a registry that routes
 * saving and loading to per-type functions. InitBuildings registers the wall pair and must run
 * before SaveToNBT or BuildFromNBT, since both look the type up in the registry. SaveToNBT calls
 * the subtype's save function and then adds a buildingType ordinal. BuildFromNBT reads that
 * ordinal back to choose the loader.
 */
package dod.unrealfrontiers.citify.Cities.Buildings;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public abstract class FunctionalBuilding {
    public abstract void Build(ServerLevel level,
                               ChunkPos cornerChunkPos,
                               int height);

    /**
     * Subclasses must set this in their constructor, because SaveToNBT uses it as the registry
     * key.
     */
    protected BuildingType buildingType;

    public record NBTMethods(
            Function<FunctionalBuilding, CompoundTag> save,
            Function<CompoundTag, FunctionalBuilding> load
    ) {}

    /**
     * Registering the same type twice replaces the earlier pair.
     */
    private final static Map<BuildingType, NBTMethods> NBT_METHODS_MAP = new HashMap<>();

    public static void RegisterNBTFactoryMethodFor(BuildingType type, NBTMethods methods) {
        NBT_METHODS_MAP.put(type, methods);
    }

    public static void InitBuildings()
    {
        RegisterNBTFactoryMethodFor(BuildingType.Wall, new NBTMethods(BorderWall::saveToNBT, BorderWall::buildFromNBT));
    }

    public static FunctionalBuilding BuildFromNBT(CompoundTag tag)
    {
        int buildingTypeOrdinal = tag.m_128451_("buildingType");
        BuildingType buildingType = BuildingType.values()[buildingTypeOrdinal];
        if (!NBT_METHODS_MAP.containsKey(buildingType)) {
            // Construct from somewhere else, should implement some Minecraft registry-like mechanism
        }
        return NBT_METHODS_MAP.get(buildingType).load().apply(tag);
    }

    public static CompoundTag SaveToNBT(FunctionalBuilding building) {
        BuildingType buildingType = building.buildingType;
        CompoundTag tag = NBT_METHODS_MAP.get(buildingType).save().apply(building);
        tag.m_128405_("buildingType", buildingType.ordinal());
        return tag;
    }

    public enum BuildingType {
        Wall,
    }
}
