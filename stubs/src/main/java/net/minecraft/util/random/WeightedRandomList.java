// Stand-in for net.minecraft.util.random.WeightedRandomList (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

public class WeightedRandomList<E extends WeightedEntry> {
    private final List<E> items;

    private WeightedRandomList(List<E> items) { this.items = List.copyOf(items); }

    public static <E extends WeightedEntry> WeightedRandomList<E> create(List<E> items) { return new WeightedRandomList<>(items); }

    public List<E> unwrap() { return items; }

    public Optional<E> getRandom(RandomSource random) {
        // Sums with no overflow check here; Minecraft throws once the total weight exceeds
        // Integer.MAX_VALUE.
        int total = items.stream().mapToInt(e -> e.getWeight().asInt()).sum();
        int roll = total > 0 ? random.nextInt(total) : 0;
        for (E e : items) if ((roll -= e.getWeight().asInt()) < 0) return Optional.of(e);
        return Optional.empty();
    }
}
