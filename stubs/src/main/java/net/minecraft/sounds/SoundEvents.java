// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_BREAK = r("block.amethyst_block.break"),
            AMETHYST_BLOCK_CHIME = r("block.amethyst_block.chime"),
            ANVIL_LAND = r("block.anvil.land"),
            AXE_STRIP = r("item.axe.strip"),
            BUBBLE_COLUMN_BUBBLE_POP = r("block.bubble_column.bubble_pop"),
            BUCKET_EMPTY_LAVA = r("item.bucket.empty_lava"),
            BUCKET_FILL_LAVA = r("item.bucket.fill_lava"),
            ENDERMITE_AMBIENT = r("entity.endermite.ambient"),
            ENDERMITE_DEATH = r("entity.endermite.death"),
            ENDERMITE_HURT = r("entity.endermite.hurt"),
            FIRECHARGE_USE = r("item.firecharge.use"),
            FISH_SWIM = r("entity.fish.swim"),
            GLOW_SQUID_AMBIENT = r("entity.glow_squid.ambient"),
            GLOW_SQUID_DEATH = r("entity.glow_squid.death"),
            GLOW_SQUID_HURT = r("entity.glow_squid.hurt"),
            IRON_GOLEM_HURT = r("entity.iron_golem.hurt"),
            ITEM_FRAME_ADD_ITEM = r("entity.item_frame.add_item"),
            LLAMA_SPIT = r("entity.llama.spit"),
            PHANTOM_AMBIENT = r("entity.phantom.ambient"),
            PHANTOM_DEATH = r("entity.phantom.death"),
            PHANTOM_FLAP = r("entity.phantom.flap"),
            PHANTOM_HURT = r("entity.phantom.hurt"),
            SALMON_AMBIENT = r("entity.salmon.ambient"),
            SALMON_DEATH = r("entity.salmon.death"),
            SALMON_HURT = r("entity.salmon.hurt"),
            SCULK_CLICKING = r("block.sculk.clicking"),
            SHIELD_BLOCK = r("item.shield.block"),
            UI_STONECUTTER_TAKE_RESULT = r("ui.stonecutter.take_result"),
            WARDEN_AMBIENT = r("entity.warden.ambient"),
            WARDEN_ATTACK_IMPACT = r("entity.warden.attack_impact"),
            WARDEN_DEATH = r("entity.warden.death"),
            WARDEN_HURT = r("entity.warden.hurt"),
            WARDEN_SONIC_BOOM = r("entity.warden.sonic_boom"),
            WARDEN_SONIC_CHARGE = r("entity.warden.sonic_charge");

    /**
     * Only builds the event and registers nothing in this stub, unlike Minecraft, where each sound
     * event is registered in the sound event registry.
     */
    private static SoundEvent r(String name) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)); }
}
