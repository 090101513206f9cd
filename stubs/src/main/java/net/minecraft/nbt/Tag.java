// Stand-in for Minecraft's NBT Tag: what a CompoundTag may hold besides numbers and strings.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
}
