// Stand-in for Minecraft's ResourceKey: a location within a registry (dimensions here).
package net.minecraft.resources;

public record ResourceKey(ResourceKey registry, ResourceLocation location) {
    public static ResourceKey m_135785_(ResourceKey registry, ResourceLocation location) {
        return new ResourceKey(registry, location);
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
