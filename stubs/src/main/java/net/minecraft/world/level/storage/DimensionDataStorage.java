// Stand-in for Minecraft's DimensionDataStorage: a level's SavedData by name, in <world>/data/<name>.dat.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    private Path file(String name) {
        return folder.resolve(name + ".dat");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        // Reads the file as stored, without the data-fixer upgrade that Minecraft's storage
        // applies to older saves.
        return (T) cache.computeIfAbsent(name, n -> Files.exists(file(n))
                ? load.apply(NbtIo.readCompressed(file(n))) : create.get());
    }

    public void save() {
        cache.forEach((name, data) -> data.m_77757_(file(name)));
    }
}
