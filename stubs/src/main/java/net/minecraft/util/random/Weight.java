// Stand-in for net.minecraft.util.random.Weight (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.util.random;

public record Weight(int asInt) {
    public static Weight of(int weight) { return new Weight(weight); }
}
