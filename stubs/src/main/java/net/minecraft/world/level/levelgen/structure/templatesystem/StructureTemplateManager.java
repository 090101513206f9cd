// Stand-in for Minecraft's StructureTemplateManager: a template exists when
// data/<namespace>/structures/<path>.nbt is on the classpath.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    public Optional<StructureTemplate> m_230407_(ResourceLocation location) {
        String resource = "/data/" + location.namespace() + "/structures/" + location.path() + ".nbt";
        return Optional.ofNullable(getClass().getResource(resource)).map(url -> new StructureTemplate(location));
    }
}
