// Stand-in for Minecraft's SavedData: data kept with a world, written when dirty.
package net.minecraft.world.level.saveddata;

import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        dirty = true;
    }

    // save(File): writes the data if it is dirty
    public void m_77757_(Path file) {
        if (!dirty)
            return;
        NbtIo.writeCompressed(m_7176_(new CompoundTag()), file);
        dirty = false;
    }
}
