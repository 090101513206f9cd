// Stand-in for Minecraft's StructureTemplate. The game's placement of blocks is not rebuilt:
// placing records and logs which template went where, turned how.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StructureTemplate {
    private static final Logger LOGGER = LoggerFactory.getLogger("StructureTemplate");
    private final ResourceLocation location;

    StructureTemplate(ResourceLocation location) {
        this.location = location;
    }

    public boolean m_230328_(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, Random random, int flags) {
        String placement = location + " at " + pos + " " + settings.rotation;
        LOGGER.info("Placed {}", placement);
        level.placements.add(placement);
        return true;
    }
}
