// Stand-in for net.minecraft.world.entity.monster.Strider (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob here; the game's strider is an Animal.
 */
public class Strider extends PathfinderMob {
    public Strider(EntityType<? extends Strider> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.175);
    }
}
