/*
 * Places a wall piece for a city border by loading a structure template chosen by wall level and
 * wall type, rotating it to the wall's direction and anchoring it at a corner of the given chunk.
 * The constructor fixes type and direction, SetLevel picks the template set, and Build reads all
 * three at placement time. saveToNBT and buildFromNBT store type, direction and level as integers.
 * FunctionalBuilding reaches them through the function pair it registers for BuildingType.Wall.
 */
package dod.unrealfrontiers.citify.Cities.Buildings;

import dod.unrealfrontiers.citify.Citify;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class BorderWall extends FunctionalBuilding {
    WallType wallType;
    Direction direction;
    /**
     * Defaults to 1 and is read by Build and saveToNBT, so SetLevel must come before Build to
     * affect which template set is placed.
     */
    Integer level = 1;
    /**
     * Levels 1 and 2 each give a template id for every WallType; Build looks up the level first,
     * then the type.
     */
    private static Map<Integer, Map<WallType, ResourceLocation>> wallLevels = Map.of(
            1, Map.of(
                    WallType.STRAIGHT, ResourceLocation.fromNamespaceAndPath("citify", "mud_wall"),
                    WallType.OUTER_CORNER, ResourceLocation.fromNamespaceAndPath("citify", "mud_outer_corner"),
                    WallType.INNER_CORNER, ResourceLocation.fromNamespaceAndPath("citify", "mud_inner_corner"),
                    WallType.GATE, ResourceLocation.fromNamespaceAndPath("citify", "mud_gate"),
                    WallType.DEFAULT, ResourceLocation.fromNamespaceAndPath("citify", "mud_wall_default")
            ),
            2, Map.of(
                    WallType.STRAIGHT, ResourceLocation.fromNamespaceAndPath("citify", "wall_north"),
                    WallType.OUTER_CORNER, ResourceLocation.fromNamespaceAndPath("citify", "outer_corner_north"),
                    WallType.INNER_CORNER, ResourceLocation.fromNamespaceAndPath("citify", "inner_corner_north"),
                    WallType.GATE, ResourceLocation.fromNamespaceAndPath("citify", "gate_north"),
                    WallType.DEFAULT, ResourceLocation.fromNamespaceAndPath("citify", "wall_default")
            )
    );

    public BorderWall(WallType type, Direction direction)
    {
        wallType = type;
        this.direction = direction;
        // Setting the building type here is what lets FunctionalBuilding.SaveToNBT find the save
        // function registered for walls.
        buildingType = BuildingType.Wall;
    }

    public void SetLevel(int level)
    {
        this.level = level;
    }

    @Override
    public void Build(ServerLevel level, ChunkPos chunkPos, int height) {
        ResourceLocation wallLocation = wallLevels.get(this.level).get(wallType);
        // Guards a type with no entry in the chosen level; it logs and places nothing.
        if (wallLocation == null) {
            Citify.LOGGER.error("No structure found for wall type {} level {}", wallType, this.level);
            return;
        }

        StructureTemplateManager structureManager = level.m_215082_();
        Optional<StructureTemplate> optionalTemplate = structureManager.m_230407_(wallLocation);

        if (optionalTemplate.isEmpty()) {
            Citify.LOGGER.error("Failed to load structure at {}", wallLocation);
            return;
        }

        StructureTemplate template = optionalTemplate.get();

        // Templates are taken as facing north, and each other direction turns them clockwise: EAST
        // by 90 degrees, SOUTH by 180, WEST by 270 (counterclockwise 90). UP and DOWN fall through
        // to no rotation.
        Rotation rotation = switch (direction) {
            case NORTH -> Rotation.NONE;
            case EAST -> Rotation.CLOCKWISE_90;
            case SOUTH -> Rotation.CLOCKWISE_180;
            case WEST -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };

        // Starts from the chunk's corner column at the given height; the switch below moves this
        // anchor for each direction.
        BlockPos placePos = new BlockPos(chunkPos.m_45604_(), height, chunkPos.m_45605_());

        // Adjust placement position based on wall direction
        switch (direction) {
            case EAST -> placePos = placePos.m_7918_(15, 0, 0); // Move east (to the far side of the chunk)
            case SOUTH -> placePos = placePos.m_7918_(15, 0, 15); // Move to the far corner of the chunk
            case WEST -> placePos = placePos.m_7918_(0, 0, 15); // Move south
        }

        // Only the rotation is set, and it pairs with the anchor shift above: an EAST wall is
        // turned 90 degrees clockwise and anchored 15 blocks east of the chunk corner, a SOUTH
        // wall sits at the opposite corner (15, 15), and a WEST wall sits 15 blocks south.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74379_(rotation);

        template.m_230328_(level, placePos, placePos, settings, level.f_46441_, 2);
    }

    /**
     * Expects a BorderWall and casts without a check. It stores ordinals, so the order of WallType
     * and Direction values is part of the saved format, and reordering them changes what old data
     * loads as. The buildingType key is added afterwards by FunctionalBuilding.SaveToNBT.
     */
    public static CompoundTag saveToNBT(FunctionalBuilding building)
    {
        BorderWall wall = (BorderWall)building;
        var tag = new CompoundTag();
        tag.m_128405_("wallType", wall.wallType.ordinal());
        tag.m_128405_("direction", wall.direction.ordinal());
        tag.m_128405_("level", wall.level);
        return tag;
    }

    /**
     * Reverses saveToNBT: the ordinals index back into the enum value arrays, and the level is
     * reapplied through SetLevel.
     */
    public static FunctionalBuilding buildFromNBT(CompoundTag tag)
    {
        WallType wallType = WallType.values()[tag.m_128451_("wallType")];
        Direction direction = Direction.values()[tag.m_128451_("direction")];

        BorderWall wall = new BorderWall(wallType, direction);
        wall.SetLevel(tag.m_128451_("level"));
        return wall;
    }

    public enum WallType {
        GATE,
        STRAIGHT,
        OUTER_CORNER,
        INNER_CORNER,
        DEFAULT
    }
}
