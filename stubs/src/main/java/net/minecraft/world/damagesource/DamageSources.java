// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class DamageSources {
    /**
     * Makes a fresh type per call carrying only the listed tags; Minecraft's sources use
     * registered types with all their tags, such as is_fall for fall damage.
     */
    private static DamageSource of(String id, @Nullable Entity direct, @Nullable Entity causing, Set<TagKey<DamageType>> tags) {
        return new DamageSource(new DamageType(id, 0.1F), direct, causing, tags);
    }

    public DamageSource genericKill() { return of("genericKill", null, null, Set.of()); }
    public DamageSource dryOut() { return of("dryout", null, null, Set.of()); }
    public DamageSource fall() { return of("fall", null, null, Set.of()); }
    public DamageSource onFire() { return of("onFire", null, null, Set.of(DamageTypeTags.IS_FIRE)); }
    public DamageSource lava() { return of("lava", null, null, Set.of(DamageTypeTags.IS_FIRE)); }
    public DamageSource sonicBoom(Entity attacker) { return of("sonic_boom", attacker, attacker, Set.of()); }
    public DamageSource mobAttack(LivingEntity mob) { return of("mob", mob, mob, Set.of()); }
    public DamageSource playerAttack(Player player) { return of("player", player, player, Set.of()); }
    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity thrower) {
        return of("mob_projectile", projectile, thrower, Set.of(DamageTypeTags.IS_PROJECTILE));
    }
    public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
        return of("arrow", arrow, owner, Set.of(DamageTypeTags.IS_PROJECTILE));
    }
}
