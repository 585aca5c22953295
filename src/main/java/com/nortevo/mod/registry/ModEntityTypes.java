/*
 * Registers the mod's entity types. Each supplier builds an EntityType from a constructor
 * reference, a mob category, a hitbox width and height in blocks, and a tracking range in chunks
 * within which clients receive the entity. The string passed to build() matches the registry ID in
 * every entry. ModItems spawn eggs hold these holders rather than the types, so the eggs can be
 * built before the types resolve.
 */
package com.nortevo.mod.registry;

import com.nortevo.mod.entity.BarnacleEntity;
import com.nortevo.mod.entity.EndBarnacleEntity;
import com.nortevo.mod.entity.ShulkerWhaleEntity;
import com.nortevo.mod.entity.NorteVoEntity;
import com.nortevo.mod.entity.SplasherEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Entity type registrations.
 */
public class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "sable_hostile_mobs");

    /**
     * SKY_HUNTER is registered under the ID hammerhead. Its hitbox is 0.5 by 0.5, and it is
     * tracked out to 12 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<NorteVoEntity>> SKY_HUNTER =
            ENTITY_TYPES.register("hammerhead", () -> EntityType.Builder.of(NorteVoEntity::new, MobCategory.MONSTER)
                    .sized(0.5f, 0.5f)
                    .clientTrackingRange(12)
                    .build("hammerhead"));

    /**
     * fireImmune makes the entity take no fire or lava damage.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SplasherEntity>> SPLASHER =
            ENTITY_TYPES.register("splasher", () -> EntityType.Builder.of(SplasherEntity::new, MobCategory.MONSTER)
                    .sized(0.9f, 0.9f)
                    .fireImmune()
                    .clientTrackingRange(10)
                    .build("splasher"));

    /**
     * At 3.5 wide by 2.2 tall this is by far the largest hitbox here. Like the splasher, it
     * ignores fire.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ShulkerWhaleEntity>> SHULKER_WHALE =
            ENTITY_TYPES.register("shulker_whale", () -> EntityType.Builder.of(ShulkerWhaleEntity::new, MobCategory.MONSTER)
                    .sized(3.5f, 2.2f)
                    .clientTrackingRange(12)
                    .fireImmune()
                    .build("shulker_whale"));

    /**
     * Only this type uses WATER_CREATURE, so it counts toward the water creature mob cap. Its End
     * variant below counts as MONSTER instead.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BarnacleEntity>> BARNACLE =
            ENTITY_TYPES.register("barnacle", () -> EntityType.Builder.of(BarnacleEntity::new, MobCategory.WATER_CREATURE)
                    .sized(0.4f, 0.3f)
                    .clientTrackingRange(8)
                    .build("barnacle"));

    /**
     * Slightly larger than the plain barnacle (0.45 by 0.35 against 0.4 by 0.3), with the same
     * 8-chunk tracking range.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EndBarnacleEntity>> END_BARNACLE =
            ENTITY_TYPES.register("end_barnacle", () -> EntityType.Builder.of(EndBarnacleEntity::new, MobCategory.MONSTER)
                    .sized(0.45f, 0.35f)
                    .clientTrackingRange(8)
                    .build("end_barnacle"));

    /** Lava spit projectile */
    public static final DeferredHolder<EntityType<?>, EntityType<com.nortevo.mod.entity.projectile.LavaSpit>> LAVA_SPIT =
            ENTITY_TYPES.register("lava_spit", () -> EntityType.Builder.<com.nortevo.mod.entity.projectile.LavaSpit>of(com.nortevo.mod.entity.projectile.LavaSpit::new, MobCategory.MISC)
                    .sized(0.25f, 0.25f)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build("lava_spit"));
}
