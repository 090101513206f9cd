/*
 * Keeps every city of the world in one saved-data object, keyed by the city's party UUID, and
 * converts it to and from NBT. load rebuilds cities from a "cities" list and m_7176_ writes the
 * same layout back, so the two must stay in step. Chunk lookups scan all cities and remember each
 * hit in a separate map that is not persisted.
 */
package dod.unrealfrontiers.citify.Cities;

import dod.unrealfrontiers.citify.Citify;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CitiesSaveData extends SavedData {
    private static final String DATA_NAME = "citify_cities";

    private final Map<UUID, DefaultCity> cities = new HashMap<>();
    /**
     * Lookup cache from chunk to owning city. load does not fill it; entries are added on a hit in
     * getCityUUIDByChunk and are not removed in this class.
     */
    private Map<ChunkPos, DefaultCity> citiesByChunks = new HashMap<>();

    public static CitiesSaveData create() {
        return new CitiesSaveData();
    }

    /**
     * Passes the load and create factories to the level's storage chain, and DATA_NAME keys this
     * data there.
     */
    public static CitiesSaveData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                CitiesSaveData::load, CitiesSaveData::create, DATA_NAME);
    }

    public static CitiesSaveData load(CompoundTag tag) {
        CitiesSaveData data = create();

        ListTag citiesTag = tag.m_128437_("cities", 10); // 10 corresponds to CompoundTag
        for (int i = 0; i < citiesTag.size(); i++) {
            CompoundTag cityTag = citiesTag.m_128728_(i);
            UUID partyId = cityTag.m_128342_("partyId");
            String name = cityTag.m_128461_("name");
            ResourceLocation dimension = ResourceLocation.parse(cityTag.m_128461_("dimension"));

            int height = cityTag.m_128451_("height");
            DefaultCity city = new DefaultCity(name, partyId, dimension, height);

            // The chunk list is optional because m_7176_ leaves it out for a city with no chunks,
            // and such a city loads with an empty map.
            if (cityTag.m_128441_("chunks")) {
                ListTag chunksTag = cityTag.m_128437_("chunks", 10);
                city.loadChunksFromNBT(chunksTag);
            }

            Citify.LOGGER.warn("[Citify] City {} loaded {}", partyId, city.getName());

            // Cities are keyed by partyId, so a later tag with the same id replaces the earlier
            // one.
            data.cities.put(partyId, city);
        }

        return data;
    }

    @NotNull
    @Override
    public CompoundTag m_7176_(@NotNull CompoundTag tag) {
        ListTag citiesTag = new ListTag();

        for (DefaultCity city : getCities()) {
            Citify.LOGGER.warn("[Citify] City {} saved {}", city.getPartyId(), city.getName());

            CompoundTag cityTag = new CompoundTag();
            cityTag.m_128362_("partyId", city.getPartyId());
            cityTag.m_128359_("name", city.getName());
            cityTag.m_128359_("dimension", city.getDimension().toString());
            cityTag.m_128405_("height", city.getHeight());

            ListTag chunksTag = city.saveChunksToNBT();
            if (!chunksTag.isEmpty()) {
                cityTag.m_128365_("chunks", chunksTag);
            }


            citiesTag.add(cityTag);
        }

        tag.m_128365_("cities", citiesTag);

        return tag;
    }

    public void addCity(UUID id, DefaultCity city) {
        cities.put(id, city);
        // Calls m_77762_ after the change; ClaimChunkForCity does the same when it edits a city in
        // place.
        this.m_77762_();
    }

    public DefaultCity getCity(UUID id) {
        return cities.get(id);
    }

    @Nullable
    public UUID getCityUUIDByChunk(ChunkPos pos) {
        // Checks the cache first. Otherwise it scans every chunk of every city, Border chunks
        // included, and caches the first match, so a second lookup of the same chunk skips the
        // scan. It returns null when no city holds the chunk.
        if (citiesByChunks.containsKey(pos))
            return citiesByChunks.get(pos).getPartyId();

        for (Map.Entry<UUID, DefaultCity> entry : cities.entrySet()) {
            DefaultCity city = entry.getValue();
            Citify.LOGGER.warn("[Citify] Searching for chunk in {}", city.getName());

            for (ChunkPos chunkPos : city.getChunks()) {
                Citify.LOGGER.warn("[Citify] Comparing chunks {} == {}, result is {}", pos, chunkPos, chunkPos.equals(pos));

                if (chunkPos.equals(pos)) {
                    citiesByChunks.put(pos, city);
                    return city.getPartyId();
                }
            }
        }

        return null;
    }

    public List<DefaultCity> getCities() {
        // Returns a new unmodifiable snapshot of the values.
        return cities.values().stream().toList();
    }
}
