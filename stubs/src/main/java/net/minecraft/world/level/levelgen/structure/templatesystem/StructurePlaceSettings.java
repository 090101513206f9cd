// Stand-in for Minecraft's StructurePlaceSettings: how a template is turned when placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    Rotation rotation = Rotation.NONE;

    public StructurePlaceSettings m_74379_(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }
}
