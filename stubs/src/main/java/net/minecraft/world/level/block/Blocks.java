// Stand-in for Minecraft's Blocks: the one block that the mod sets.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block f_50016_ = new Block(ResourceLocation.fromNamespaceAndPath("minecraft", "air"));
}
