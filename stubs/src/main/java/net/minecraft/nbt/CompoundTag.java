// Stand-in for Minecraft's CompoundTag: named values, saved with NbtIo.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Serializable> values = new HashMap<>();

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    // type 10, compounds, is the only list type in use
    public ListTag m_128437_(String key, int type) {
        // The type argument is ignored and any stored list is returned, while Minecraft returns an
        // empty list when the stored list holds another element type.
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }
}
