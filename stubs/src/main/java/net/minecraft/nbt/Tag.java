// Stand-in for net.minecraft.nbt.Tag (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.nbt;

public interface Tag {
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;

    byte getId();

    Tag copy();
}
