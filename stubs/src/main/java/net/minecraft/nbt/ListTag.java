// Stand-in for net.minecraft.nbt.ListTag (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public byte getId() { return TAG_LIST; }

    public Tag get(int i) { return list.get(i); }

    public int size() { return list.size(); }

    public Tag set(int i, Tag t) { return list.set(i, t); }

    /**
     * No type check; the game throws when adding a tag of another type.
     */
    public void add(int i, Tag t) { list.add(i, t); }

    public Tag remove(int i) { return list.remove(i); }

    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag copy() {
        ListTag t = new ListTag();
        for (Tag e : list) t.add(e.copy());
        return t;
    }
}
