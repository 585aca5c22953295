// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public byte getId() { return TAG_COMPOUND; }

    public Tag put(String key, Tag value) { return map.put(key, value) instanceof Tag t ? t : null; }

    public void putInt(String key, int v) { map.put(key, v); }

    public void putFloat(String key, float v) { map.put(key, v); }

    public void putBoolean(String key, boolean v) { map.put(key, v); }

    public void putString(String key, String v) { map.put(key, v); }

    public boolean contains(String key) { return map.containsKey(key); }

    private Number num(String key) { return map.get(key) instanceof Number n ? n : 0; }

    public int getInt(String key) { return num(key).intValue(); }

    public float getFloat(String key) { return num(key).floatValue(); }

    /**
     * Only a value stored by putBoolean reads true; the game reads any nonzero number as true.
     */
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(map.get(key)); }

    public String getString(String key) { return map.get(key) instanceof String s ? s : ""; }

    public CompoundTag getCompound(String key) { return map.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return map.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }

    public boolean isEmpty() { return map.isEmpty(); }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.map.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }

    public boolean equals(Object o) { return o instanceof CompoundTag c && c.map.equals(map); }

    public int hashCode() { return map.hashCode(); }

    /**
     * Prints Java map form such as {a=1}, not the game's SNBT text.
     */
    public String toString() { return map.toString(); }
}
