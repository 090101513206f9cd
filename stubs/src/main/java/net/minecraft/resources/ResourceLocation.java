// Stand-in for Minecraft's ResourceLocation: a namespaced id such as "citify:mud_wall".
package net.minecraft.resources;

import java.io.Serializable;

public record ResourceLocation(String namespace, String path) implements Serializable {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /**
     * Nothing is checked in this stub, while Minecraft throws on characters not allowed in a
     * namespace or path.
     */
    public static ResourceLocation parse(String location) {
        int colon = location.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", location)
                : new ResourceLocation(location.substring(0, colon), location.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
