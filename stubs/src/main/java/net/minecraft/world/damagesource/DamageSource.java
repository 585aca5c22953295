// Stand-in for net.minecraft.world.damagesource.DamageSource (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;
    private final Set<TagKey<DamageType>> tags;

    /** Stand-in: the tags stand for the damage type's tags. */
    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity, Set<TagKey<DamageType>> tags) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.tags = tags;
    }

    public boolean is(TagKey<DamageType> tag) { return tags.contains(tag); }
    @Nullable public Entity getEntity() { return causingEntity; }
    @Nullable public Entity getDirectEntity() { return directEntity; }
}
