// Stand-in for net.minecraft.world.level.block.state.properties.DirectionProperty (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    private DirectionProperty(String name, Predicate<Direction> filter) { super(name, Arrays.stream(Direction.values()).filter(filter).toList()); }

    public static DirectionProperty create(String name, Predicate<Direction> filter) { return new DirectionProperty(name, filter); }
}
