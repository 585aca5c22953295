// Stand-in for net.minecraft.network.syncher.EntityDataSerializers (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
}
