// Stand-in for net.minecraft.util.random.WeightedEntry (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.util.random;

public interface WeightedEntry {
    Weight getWeight();

    class IntrusiveBase implements WeightedEntry {
        private final Weight weight;

        public IntrusiveBase(int weight) { this.weight = Weight.of(weight); }

        public Weight getWeight() { return weight; }
    }
}
