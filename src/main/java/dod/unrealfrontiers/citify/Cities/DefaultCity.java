/*
 * Holds a city's area as a map from chunk to chunk data and edits the world to match it. A new
 * city gets a 5×5 square of chunks whose outer ring is Border. Expanding turns one Border chunk
 * into Free, clears it from the city height up and adds its missing neighbors as new Border
 * chunks. Each Border chunk gets a BorderWall shaped by which of its neighbors are inner area.
 */
package dod.unrealfrontiers.citify.Cities;

import com.mojang.datafixers.util.Pair;

import dod.unrealfrontiers.citify.Cities.Buildings.BorderWall;
import dod.unrealfrontiers.citify.Cities.Buildings.FunctionalBuilding;
import dod.unrealfrontiers.citify.Cities.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.server.ServerLifecycleHooks;

public class DefaultCity extends AbstractCity {
    /**
     * Every chunk of the city, Border and inner alike; CityManager claims all of these keys.
     */
    private final Map<ChunkPos, CityChunkData> chunks = new HashMap<>();

    /**
     * Used for new cities; building the initial area places walls in the live server level.
     */
    public DefaultCity(String name, UUID partyId, ResourceLocation dimension, int height, ChunkPos center) {
        super();

        this.correspondingPartyId = partyId;
        this.dimension = dimension;
        this.name = name;
        this.height = height;

        createInitialArea(center);
    }

    /**
     * Used when loading; chunks come later from loadChunksFromNBT, and no blocks are placed.
     */
    public DefaultCity(String name, UUID partyId, ResourceLocation dimension, int height) {
        super();

        this.correspondingPartyId = partyId;
        this.dimension = dimension;
        this.name = name;
        this.height = height;
    }

    public List<ChunkPos> getChunks() {
        return chunks.keySet().stream().toList();
    }

    public UUID getPartyId() {
        return correspondingPartyId;
    }

    public String getName() {
        return name;
    }

    public ResourceLocation getDimension() {
        return dimension;
    }

    public int getHeight() {
        return height;
    }

    public void createInitialArea(ChunkPos center) {
        // With radius 2 the square is 5×5, or 25 chunks. For center (10, -3), x runs from 8 to 12
        // and z from -5 to -1. The 16 edge chunks become Border and the 9 inner ones stay Free.
        int radius = 2;

        int left = center.f_45578_ - radius;
        int right = center.f_45578_ + radius;
        int bottom = center.f_45579_ - radius;
        int top = center.f_45579_ + radius;

        for (int x = left; x <= right; x++) {
            for (int z = bottom; z <= top; z++) {
                ChunkPos pos = new ChunkPos(x, z);
                CityChunkData data = new CityChunkData();

                // left and right are virtually same as up and down, but nobody will see it anyway
                if (x == left || x == right || z == bottom || z == top)
                    data.setType(CityChunkType.Border);

                chunks.put(pos, data);
            }
        }

        // Orientation reads the whole map, so walls are placed only after every chunk is in it.
        processBordersForOrientation(chunks.entrySet().stream().filter(chunk -> chunk.getValue().getType() == CityChunkType.Border).map(Map.Entry::getKey).toList());
    }

    public List<ChunkPos> addChunkToArea(ChunkPos pos) {
        // Only a Border chunk can be expanded from; any other or unknown chunk returns an empty
        // list and changes nothing.
        if (!chunks.containsKey(pos) || chunks.get(pos).getType() != CityChunkType.Border)
            return List.of();

        chunks.get(pos).setType(CityChunkType.Free);
        clearChunk(pos);

        // here we should find new border chunks and place border walls over them
        List<ChunkPos> newPoses = Utils.getNeighbors(pos);
        List<ChunkPos> actuallyAddedChunks = new ArrayList<>();

        for (ChunkPos newPos : newPoses) {
            if (chunks.containsKey(newPos))
                continue;

            CityChunkData data = new CityChunkData();
            data.setType(CityChunkType.Border);
            chunks.put(newPos, data);
            actuallyAddedChunks.add(newPos);
        }

        // All neighbors are passed, not only the new ones, so existing Border neighbors get their
        // walls rebuilt for their changed surroundings; non-Border ones are skipped.
        processBordersForOrientation(newPoses);

        // Only chunks new to the map, which CityManager then claims.
        return actuallyAddedChunks;
    }

    public void clearChunk(ChunkPos pos) {
        if (!chunks.containsKey(pos))
            return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The level is looked up from the stored dimension through the running server, so this
        // needs a live server.
        ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dimension));

        int startX = pos.m_45604_();
        int startZ = pos.m_45605_();
        int endX = pos.m_45608_();
        int endZ = pos.m_45609_();

        // Covers the chunk's x and z range inclusive, from height up to but excluding m_151558_(),
        // and sets each block with flag 3. Nothing changes if height is at or above that bound.
        for (int x = startX; x <= endX; x++)
            for (int z = startZ; z <= endZ; z++)
                for (int y = height; y < level.m_151558_(); y++)
                    level.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 3);
    }

    public void processBordersForOrientation(List<ChunkPos> borderChunks) {
        for (ChunkPos chunkPos : borderChunks) {
            if (!chunks.containsKey(chunkPos))
                continue;

            CityChunkData data = chunks.get(chunkPos);

            if (data.getType() != CityChunkType.Border)
                continue;

            List<ChunkPos> neighbors = Utils.getNeighbors(chunkPos);
            int counter = 0;
            // Records the index, in getNeighbors order, of each neighbor that is in the city and
            // not Border; for example [3] when only the fourth is inner. Utils maps this list to a
            // wall type and facing, so both must agree on the order.
            List<Integer> areaNeighbors = new ArrayList<>();

            for (ChunkPos neighbor : neighbors) {
                if (chunks.containsKey(neighbor) && chunks.get(neighbor).getType() != CityChunkType.Border)
                    areaNeighbors.add(counter);

                counter++;
            }

            Pair<BorderWall.WallType, Direction> orientation = Utils.DetermineBorderOrientationByExistingArea(areaNeighbors);
            FunctionalBuilding borderWall = new BorderWall(orientation.getFirst(), orientation.getSecond());

            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dimension));

            borderWall.Build(level, chunkPos, height);
            // The wall is built in the world first, then stored so it is saved with the chunk.
            data.setBuilding(borderWall);
        }
    }

    public void loadChunksFromNBT(ListTag chunksTag) {
        // Clearing first makes loading replace the area rather than merge into it.
        chunks.clear();

        for (int i = 0; i < chunksTag.size(); i++) {
            CompoundTag chunkTag = chunksTag.m_128728_(i);
            int x = chunkTag.m_128451_("x");
            int z = chunkTag.m_128451_("z");

            ChunkPos pos = new ChunkPos(x, z);
            CompoundTag chunkDataTag = chunkTag.m_128469_("data");

            CityChunkData data = CityChunkData.BuildFromNBT(chunkDataTag);

            chunks.put(pos, data);
        }
    }

    public ListTag saveChunksToNBT() {
        ListTag chunksTag = new ListTag();
        // HashMap order leaves the list order unspecified; loading reads x, z and data per entry
        // and does not depend on it.
        for (Map.Entry<ChunkPos, CityChunkData> entry : chunks.entrySet()) {
            ChunkPos pos = entry.getKey();
            CityChunkData data = entry.getValue();

            CompoundTag chunkTag = new CompoundTag();
            chunkTag.m_128405_("x", pos.f_45578_);
            chunkTag.m_128405_("z", pos.f_45579_);

            CompoundTag chunkDataTag = CityChunkData.SaveToNBT(data);
            chunkTag.m_128365_("data", chunkDataTag);

            chunksTag.add(chunkTag);
        }
        return chunksTag;
    }
}
