// Stand-in for Minecraft's ServerLevel: a dimension that keeps the blocks set in it and the
// structures placed in it, and its saved data. Terrain, chunks and entities are not rebuilt.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel {
    public final Random f_46441_ = new Random();
    public final List<String> placements = new ArrayList<>();
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final MinecraftServer server;
    private final ResourceKey dimension;
    private final DimensionDataStorage dataStorage;
    private final StructureTemplateManager structureManager = new StructureTemplateManager();

    public ServerLevel(MinecraftServer server, ResourceKey dimension, DimensionDataStorage dataStorage) {
        this.server = server;
        this.dimension = dimension;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public ResourceKey m_46472_() {
        return dimension;
    }

    public StructureTemplateManager m_215082_() {
        return structureManager;
    }

    public int m_151558_() {
        return 320;
    }

    public boolean m_7731_(BlockPos pos, Block state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    // getBlockState; null where nothing was set
    public Block m_8055_(BlockPos pos) {
        return blocks.get(pos);
    }
}
