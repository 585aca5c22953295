/*
 * Tests the mod's items through a player in the overworld and the end. It covers the hammer
 * pressing items in a chest with a Create pressing recipe and stripping logs like an axe, and the
 * two resonators after a full-length use. It also checks food values and spawn eggs, and that
 * every mod name and tooltip has an English key. standAt lays a stone floor and places a player,
 * and click uses the main-hand item on a block's top face. hold starts using a stack, ticks and
 * releases it, which drives the timed uses and eating.
 */
package com.nortevo.mod;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.nortevo.mod.entity.NorteVoEntity;
import com.nortevo.mod.entity.ShulkerWhaleEntity;
import com.nortevo.mod.registry.ModCreativeTabs;
import com.nortevo.mod.registry.ModEntityTypes;
import com.nortevo.mod.registry.ModItems;
import com.simibubi.create.content.kinetics.press.PressingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ItemTest extends ModTestBase {
    static ServerPlayer standAt(ServerLevel l, int x) {
        // Lays a 17×17 stone floor at y 63 centred on x, with the player standing on it at a block
        // centre.
        fill(l, x - 8, 63, -8, x + 8, 63, 8, Blocks.STONE.defaultBlockState());
        return player(l, x + 0.5, 64, 0.5);
    }

    static InteractionResult click(ServerPlayer p, BlockPos pos) {
        return p.useItemOn(MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    static void hold(ServerPlayer p, ItemStack stack, int ticks) {
        p.setItemInHand(MAIN_HAND, stack);
        // use starts the item's use and releaseUsingItem ends it, so the length of the hold is set
        // by ticks.
        stack.use(p.level(), p, MAIN_HAND);
        tick(ticks);
        p.releaseUsingItem();
    }

    @Test
    void hammerPressesOneItemFromAChestAndIsAnAxeElsewhere() {
        // The server's recipes are replaced by a single pressing recipe: one iron ingot gives 3
        // nuggets and a bowl, both certain.
        server.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.parse("t:press"), new PressingRecipe(
                Ingredient.of(Items.IRON_INGOT), List.of(new ProcessingOutput(new ItemStack(Items.IRON_NUGGET, 3), 1f),
                new ProcessingOutput(new ItemStack(Items.BOWL), 1f))))));
        ServerPlayer p = standAt(overworld, 0);
        BlockPos chest = new BlockPos(0, 64, 2), log = new BlockPos(3, 64, 2);
        overworld.setBlock(chest, Blocks.CHEST.defaultBlockState(), 3);
        overworld.setBlock(log, Blocks.OAK_LOG.defaultBlockState(), 3);
        Container box = (Container) overworld.getBlockEntity(chest);
        box.setItem(0, new ItemStack(Items.IRON_INGOT, 2));
        ItemStack hammer = new ItemStack(ModItems.HAMMERHEAD_HAMMER.get());
        p.setItemInHand(MAIN_HAND, hammer);
        // The first press takes one of the two ingots and drops both outputs above the chest. The
        // anvil sound is the second-to-last sound played.
        assertEquals(InteractionResult.CONSUME, click(p, chest));
        assertEquals("1 iron_ingot", slot(box));
        assertEquals(List.of("1 bowl", "3 iron_nugget"), drops(chest));
        assertEquals(SoundEvents.ANVIL_LAND, overworld.sounds.get(overworld.sounds.size() - 2).sound());
        // Pressing the last ingot leaves its 3 nuggets in the slot in its place and drops only the
        // bowl; each press costs one durability.
        assertEquals(InteractionResult.CONSUME, click(p, chest));
        assertEquals("3 iron_nugget", slot(box));
        assertEquals(List.of("1 bowl", "1 bowl", "3 iron_nugget"), drops(chest));
        assertEquals(2, hammer.getDamageValue());
        // Nuggets have no recipe, so the press fails and changes nothing. An empty chest gives
        // PASS and costs no durability.
        assertEquals(InteractionResult.FAIL, click(p, chest));
        assertEquals("3 iron_nugget", slot(box));
        box.setItem(0, ItemStack.EMPTY);
        assertEquals(InteractionResult.PASS, click(p, chest));
        assertEquals(2, hammer.getDamageValue());
        // On a log the hammer strips it as an axe does and takes one more point of damage.
        assertEquals(InteractionResult.CONSUME, click(p, log));
        assertEquals(Blocks.STRIPPED_OAK_LOG, overworld.getBlockState(log).getBlock());
        assertEquals(3, hammer.getDamageValue());
    }

    static String slot(Container box) {
        // Formats slot 0 as count and item path, for example "1 iron_ingot".
        return box.getItem(0).getCount() + " " + BuiltInRegistries.ITEM.getKey(box.getItem(0).getItem()).getPath();
    }

    static List<String> drops(BlockPos pos) {
        // Reads item entities in the one-block box right above pos as count and path. They are
        // sorted so the list does not depend on spawn order, which puts "1 bowl" before "3
        // iron_nugget".
        return overworld.getEntitiesOfClass(ItemEntity.class, new AABB(pos.above()), e -> true).stream()
                .map(e -> e.getItem().getCount() + " " + BuiltInRegistries.ITEM.getKey(e.getItem().getItem()).getPath()).sorted().toList();
    }

    @Test
    void amethystResonatorActsInRangeAfterSixteenTicksAndIsUsedUp() {
        ServerPlayer p = standAt(overworld, 1000);
        // One hunter stands 6 blocks away and one 60, with a phantom 5 blocks west targeting the
        // player and a shulker whale 8 blocks south.
        NorteVoEntity near = mob(ModEntityTypes.SKY_HUNTER.get(), overworld, 1006, 70, 0), far = mob(ModEntityTypes.SKY_HUNTER.get(), overworld, 1060, 70, 0);
        Phantom phantom = mob(EntityType.PHANTOM, overworld, 995, 70, 0);
        ShulkerWhaleEntity whale = mob(ModEntityTypes.SHULKER_WHALE.get(), overworld, 1000, 70, 8);
        phantom.setTarget(p);
        ItemStack resonator = new ItemStack(ModItems.HANDHELD_AMETHYST_RESONATOR.get(), 2);
        // 15 ticks of use do nothing and use nothing up. 16 ticks make the near hunter flee but
        // not the far one or the whale, clear the phantom's target, launch it up and west, and use
        // one of the two resonators.
        hold(p, resonator, 15);
        assertFalse(near.isFleeing());
        assertSame(p, phantom.getTarget());
        assertEquals(2, resonator.getCount());
        double before = near.distanceTo(p);
        hold(p, resonator, 16);
        assertTrue(near.isFleeing());
        assertFalse(far.isFleeing());
        assertFalse(whale.isFleeing());
        assertNull(phantom.getTarget());
        assertTrue(phantom.getDeltaMovement().y > 0.8 && phantom.getDeltaMovement().x < -0.5, phantom.getDeltaMovement().toString());
        assertEquals(1, resonator.getCount());
        // Twenty ticks later the near hunter is more than two blocks further from the player than
        // before.
        tick(20);
        assertTrue(near.distanceTo(p) > before + 2);
        // In creative the count stays 1; the next survival use takes the last one and empties the
        // hand.
        p.getAbilities().instabuild = true;
        hold(p, resonator, 16);
        assertEquals(1, resonator.getCount());
        p.getAbilities().instabuild = false;
        hold(p, resonator, 16);
        assertTrue(p.getMainHandItem().isEmpty());
    }

    @Test
    void endResonatorSendsTheEndPulseAndBreaks() {
        ServerPlayer p = standAt(end, 0);
        // Shulker whales stand 30 and 90 blocks south, a hunter 10 north and a ghast 20 west of
        // the player in the end.
        ShulkerWhaleEntity whale = mob(ModEntityTypes.SHULKER_WHALE.get(), end, 0, 70, 30), far = mob(ModEntityTypes.SHULKER_WHALE.get(), end, 0, 70, 90);
        NorteVoEntity hammerhead = mob(ModEntityTypes.SKY_HUNTER.get(), end, 0, 70, -10);
        Ghast ghast = mob(EntityType.GHAST, end, -20, 70, 0);
        // After 15 ticks it stays whole and nothing flees. The same stack used for 16 ticks
        // becomes the broken resonator and makes the near whale and the hunter flee, but not the
        // far whale. It also throws the ghast west faster than 0.8.
        hold(p, new ItemStack(ModItems.HANDHELD_END_RESONATOR.get()), 15);
        assertSame(ModItems.HANDHELD_END_RESONATOR.get(), p.getMainHandItem().getItem());
        assertFalse(whale.isFleeing());
        hold(p, p.getMainHandItem(), 16);
        assertSame(ModItems.HANDHELD_END_RESONATOR_BROKEN.get(), p.getMainHandItem().getItem());
        assertTrue(whale.isFleeing() && hammerhead.isFleeing());
        assertFalse(far.isFleeing());
        assertTrue(ghast.getDeltaMovement().x < -0.8, ghast.getDeltaMovement().toString());
        // In creative a fresh resonator stays unbroken after a full use.
        p.getAbilities().instabuild = true;
        hold(p, new ItemStack(ModItems.HANDHELD_END_RESONATOR.get()), 16);
        assertSame(ModItems.HANDHELD_END_RESONATOR.get(), p.getMainHandItem().getItem());
    }

    @Test
    void foodsAreEatenAndSpawnEggsSpawnTheirMobs() {
        ServerPlayer p = standAt(overworld, 2000);
        // Starting at food level 2, the four foods add 1, 5, 2 and 6 to reach 16, below the
        // maximum of 20, so no gain is clipped. 40 ticks of use is enough to finish each one.
        p.getFoodData().setFoodLevel(2);
        List<Item> foods = List.of(ModItems.HAMMERHEAD_MEAT.get(), ModItems.COOKED_HAMMERHEAD_MEAT.get(), ModItems.RAW_BARNACLE.get(), ModItems.CHORUS_SOUP.get());
        List<Integer> gains = new ArrayList<>();
        for (Item food : foods) {
            int level = p.getFoodData().getFoodLevel();
            hold(p, new ItemStack(food), 40);
            gains.add(p.getFoodData().getFoodLevel() - level);
        }
        assertEquals(List.of(1, 5, 2, 6), gains);
        // The soup, eaten last, leaves a bowl in hand.
        assertEquals(new ItemStack(Items.BOWL).getItem(), p.getMainHandItem().getItem());
        Map<Item, EntityType<?>> eggs = Map.of(ModItems.HAMMERHEAD_SPAWN_EGG.get(), ModEntityTypes.SKY_HUNTER.get(),
                ModItems.SPLASHER_SPAWN_EGG.get(), ModEntityTypes.SPLASHER.get(), ModItems.BARNACLE_SPAWN_EGG.get(), ModEntityTypes.BARNACLE.get(),
                ModItems.SHULKER_WHALE_SPAWN_EGG.get(), ModEntityTypes.SHULKER_WHALE.get(), ModItems.END_BARNACLE_SPAWN_EGG.get(), ModEntityTypes.END_BARNACLE.get());
        // Each egg is used on the floor at (2005, 63, 5), and exactly one mob of its type must
        // appear in the block above, with the egg used up. The mobs are then discarded, so the
        // next egg's check sees only its own mob in whatever order the map gives.
        eggs.forEach((egg, type) -> {
            ItemStack stack = new ItemStack(egg);
            p.setItemInHand(MAIN_HAND, stack);
            BlockPos ground = new BlockPos(2005, 63, 5);
            click(p, ground);
            List<Mob> mobs = overworld.getEntitiesOfClass(Mob.class, new AABB(ground.above()), e -> true);
            assertEquals(List.of(type), mobs.stream().map(Entity::getType).toList());
            assertTrue(stack.isEmpty());
            mobs.forEach(Entity::discard);
        });
    }

    @Test
    void everyNameAndTooltipHasEnglishText() throws Exception {
        String json = new String(ItemTest.class.getResourceAsStream("/assets/sable_hostile_mobs/lang/en_us.json").readAllBytes());
        // The regex takes every quoted string followed by a colon as a key, without parsing the
        // JSON.
        Set<String> lang = Pattern.compile("\"([^\"]+)\"\\s*:").matcher(json).results().map(m -> m.group(1)).collect(Collectors.toSet());
        // Names are collected as the strings their components render to here. As the tooltip check
        // shows, that is the raw translation key, which is then looked up in the key set.
        List<String> names = new ArrayList<>(List.of(ModCreativeTabs.SKY_HUNTER_TAB.get().getDisplayName().getString()));
        List<String> tooltips = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            if (!id.getNamespace().equals("sable_hostile_mobs")) continue;
            names.add(item.getName(new ItemStack(item)).getString());
            List<Component> lines = new ArrayList<>();
            item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
            // Every tooltip line of a mod item must be exactly that item's ".desc" key.
            lines.forEach(c -> assertEquals("item.sable_hostile_mobs." + id.getPath() + ".desc", c.getString()));
            lines.forEach(c -> tooltips.add(c.getString()));
        }
        for (Block block : BuiltInRegistries.BLOCK) if (BuiltInRegistries.BLOCK.getKey(block).getNamespace().equals("sable_hostile_mobs")) names.add(block.getDescriptionId());
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) if (BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals("sable_hostile_mobs")) names.add(type.getDescriptionId());
        // Expects 1 tab name, 24 items, 6 blocks and 6 entity types, plus 8 tooltip lines. The
        // last assert lists every collected key missing from en_us.json, so a failure names each
        // one.
        assertEquals(1 + 24 + 6 + 6, names.size());
        assertEquals(8, tooltips.size());
        names.addAll(tooltips);
        assertEquals(List.of(), names.stream().filter(k -> !lang.contains(k)).toList());
    }
}
