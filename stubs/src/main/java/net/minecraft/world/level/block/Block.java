// Stand-in for Minecraft's Block, which is also its own block state here.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public record Block(ResourceLocation id) {
    public Block m_49966_() {
        return this;
    }
}
