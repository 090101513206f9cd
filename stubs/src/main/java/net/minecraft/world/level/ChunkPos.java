// Stand-in for Minecraft's ChunkPos: a 16x16 column of blocks.
package net.minecraft.world.level;

import java.io.Serializable;

import net.minecraft.core.BlockPos;

public class ChunkPos implements Serializable {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        f_45578_ = x;
        f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.x() >> 4, pos.z() >> 4);
    }

    public int m_45604_() {
        return f_45578_ << 4;
    }

    public int m_45605_() {
        return f_45579_ << 4;
    }

    public int m_45608_() {
        return m_45604_() + 15;
    }

    public int m_45609_() {
        return m_45605_() + 15;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos other && other.f_45578_ == f_45578_ && other.f_45579_ == f_45579_;
    }

    @Override
    public int hashCode() {
        // This hash differs from Minecraft's ChunkPos, though equal positions still share a hash.
        return 31 * f_45578_ + f_45579_;
    }

    @Override
    public String toString() {
        return "[" + f_45578_ + ", " + f_45579_ + "]";
    }
}
