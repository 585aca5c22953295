/*
 * Boots the mod on the client side of the stubbed game and checks what its renderers emit. Entity
 * draws go through the entity render dispatcher into a fresh BufferSource whose recorded vertices
 * are counted. Block-entity and baked-model draws are read back from the model renderer's call
 * list, where each call holds its model name, block state, buffer and pose matrix. The helpers
 * clear that shared list before every draw, so reading calls right after a draw sees only that
 * draw. boot must run before any test.
 */
package com.nortevo.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.nortevo.mod.block.*;
import com.nortevo.mod.block.entity.SplasherBurnerBlockEntity;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.*;
import com.nortevo.mod.registry.*;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.*;

class ClientRenderTest {
    static MinecraftServer server;
    static Minecraft mc;
    /**
     * Live list owned by the model renderer; every draw helper clears it before drawing.
     */
    static List<ModelBlockRenderer.Call> calls;

    @BeforeAll
    static void boot() throws Exception {
        // Loads the mod for the client dist with a fresh temporary game directory, then builds the
        // server and client instances the tests share.
        ModLoader.load(Dist.CLIENT, Files.createTempDirectory("run"));
        server = new MinecraftServer();
        mc = Minecraft.getInstance();
        calls = mc.getBlockRenderer().getModelRenderer().calls;
    }

    /**
     * A new BufferSource per call keeps vertex counts to this one draw. The entity is drawn at
     * zero position, yaw and partial tick, and 0xF000F0 is the packed full-bright light value.
     */
    static BufferSource draw(Entity e) {
        BufferSource buf = new BufferSource();
        calls.clear();
        mc.getEntityRenderDispatcher().render(e, 0, 0, 0, 0, 0, new PoseStack(), buf, 0xF000F0);
        return buf;
    }

    /**
     * Draws at partial tick 0.5 and returns just the model names. The regex drops everything up to
     * the last slash and from the '#', so 'sable_hostile_mobs:block/end_polyp_shell1#standalone'
     * becomes 'end_polyp_shell1'.
     */
    static List<String> draw(BlockEntity be) {
        calls.clear();
        mc.getBlockEntityRenderDispatcher().render(be, 0.5F, new PoseStack(), new BufferSource());
        return calls.stream().map(c -> c.model().toString().replaceAll(".*/|#.*", "")).toList();
    }

    static ModelPart part(Entity e, String... path) {
        // Throws ClassCastException unless the renderer is a LivingEntityRenderer with a
        // HierarchicalModel. The parts belong to that renderer's one model, so their values are
        // those left by the latest draw.
        ModelPart p = ((HierarchicalModel<?>) ((LivingEntityRenderer<?, ?>) mc.getEntityRenderDispatcher().getRenderer(e)).getModel()).root();
        for (String s : path) p = p.getChild(s);
        return p;
    }

    static Vector3f scale(int call) {
        // Scale factors of the pose matrix recorded by the given model call of the latest draw.
        return calls.get(call).pose().getScale(new Vector3f());
    }

    @Test
    void everyMobAndSpitDrawsItsModelAndTexture() {
        // Expected boxes per model. Each box is six quads of four vertices, 24 in all, so the
        // whale's 20 boxes must give 480 vertices and the lava spit none.
        Map.of(ModEntityTypes.SKY_HUNTER.get(), 9, ModEntityTypes.SPLASHER.get(), 7, ModEntityTypes.SHULKER_WHALE.get(), 20,
                ModEntityTypes.BARNACLE.get(), 5, ModEntityTypes.END_BARNACLE.get(), 11, ModEntityTypes.LAVA_SPIT.get(), 0).forEach((type, boxes) -> {
            Entity e = type.create(server.overworld());
            BufferSource buf = draw(e);
            String tex = mc.getEntityRenderDispatcher().getRenderer(e).getTextureLocation(e).getPath();
            // A mob's texture path must start with the 16 characters 'textures/entity/'; the spit,
            // with no boxes, must use the whole white misc texture path.
            assertEquals(boxes == 0 ? "textures/misc/white.png" : "textures/entity/", tex.substring(0, boxes == 0 ? tex.length() : 16));
            assertEquals(boxes * 24, buf.buffers.values().stream().mapToInt(b -> b.vertices.size()).sum(), tex);
            // Every render type used must be bound to that same texture.
            buf.buffers.keySet().forEach(rt -> assertEquals(tex, rt.texture().getPath()));
        });
    }

    @Test
    void hammerheadWingsAndSplasherBodyAndNodFollowTheirMob() {
        // With flap speed 0.5, amplitude 0.3 and tickCount 10, the left wing's xRot must be cos(10
        // × 0.5) × 0.3, about 0.085, and the right wing's the negative of that.
        NorteVoConfig.WING_FLAP_SPEED.set(0.5);
        NorteVoConfig.WING_FLAP_AMPLITUDE.set(0.3);
        NorteVoEntity hh = ModEntityTypes.SKY_HUNTER.get().create(server.overworld());
        hh.tickCount = 10;
        draw(hh);
        assertEquals(Math.cos(5) * 0.3, part(hh, "left_wing").xRot, 1e-3);
        assertEquals(-Math.cos(5) * 0.3, part(hh, "right_wing").xRot, 1e-3);
        // A diving hunter holds its wings at a fixed ±0.55 instead of flapping.
        hh.setDiving(true);
        draw(hh);
        assertEquals(List.of(0.55F, -0.55F), List.of(part(hh, "left_wing").xRot, part(hh, "right_wing").xRot));

        SplasherEntity sp = ModEntityTypes.SPLASHER.get().spawn(server.overworld(), new BlockPos(0, 70, 0), MobSpawnType.SPAWN_EGG);
        // Parts are fetched once; they are the renderer's shared parts, so the same objects show
        // each later draw's values.
        ModelPart body = part(sp, "body", "main_body"), head = part(sp, "head");
        // At lava charge 50 the body swells to 0.7 on y and z but stays 1 on x, and the head stays
        // level.
        sp.setLavaCharge(50);
        draw(sp);
        assertEquals(List.of(1F, 0.4F + 0.3F, 0.4F + 0.3F, 0F), List.of(body.xScale, body.yScale, body.zScale, head.xRot));
        // At full charge followed by a spit, the body's y returns to 1 and the head tilts to xRot
        // -0.2.
        sp.setLavaCharge(SplasherEntity.MAX_LAVA_CHARGE);
        sp.spitAtPoint(new Vec3(10, 70, 0));
        draw(sp);
        assertEquals(List.of(1F, -0.2F), List.of(body.yScale, head.xRot));
    }

    @Test
    void whaleShellMouthAndEncrustedPolypsFollowIt() {
        ServerLevel end = server.getLevel(Level.END);
        ShulkerWhaleEntity whale = ModEntityTypes.SHULKER_WHALE.get().spawn(end, new BlockPos(0, 80, 0), MobSpawnType.SPAWN_EGG);
        // A fresh whale has no polyps, so no baked models are drawn.
        draw(whale);
        assertTrue(calls.isEmpty());
        EndBarnacleEntity barnacle = ModEntityTypes.END_BARNACLE.get().spawn(end, new BlockPos(6, 80, 0), MobSpawnType.SPAWN_EGG);
        // Ticks the server up to 200 times until the whale is encrusted; by then the End barnacle
        // is gone.
        for (int i = 0; i < 200 && !whale.isEncrusted(); i++) server.tickServer(() -> true);
        assertTrue(barnacle.isRemoved());
        BufferSource buf = draw(whale);
        // An encrusted whale draws three polyp shells, in order 1 to 3, as END_POLYP block models
        // into the cutout buffer.
        assertEquals(3, calls.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("sable_hostile_mobs:block/end_polyp_shell" + (i + 1) + "#standalone", calls.get(i).model().toString());
            assertSame(ModBlocks.END_POLYP.get(), calls.get(i).state().getBlock());
            assertSame(buf.getBuffer(RenderType.cutout()), calls.get(i).consumer());
        }
        ServerPlayer player = new ServerPlayer(end);
        player.setPos(0, 80, 8);
        end.addFreshEntity(player);
        // A hit from 8 blocks away opens the shell and the mouth; after 20 ticks both amounts
        // exceed 0.3.
        player.attack(whale);
        for (int i = 0; i < 20; i++) server.tickServer(() -> true);
        draw(whale);
        float open = whale.getOpenAmount(0), mouth = whale.getMouthOpenAmount(0);
        assertTrue(open > 0.3F && mouth > 0.3F, open + " " + mouth);
        // The parts follow the amounts linearly. At open 0.5 the upper shell sits at y -6 and the
        // lower at 23.5, and at mouth 0.5 the jaw turns to zRot -0.275.
        assertEquals(-open * 12, part(whale, "all", "shell_up").y, 1e-4);
        assertEquals(19 + open * 9, part(whale, "all", "shell_low").y, 1e-4);
        assertEquals(-mouth * 0.55F, part(whale, "all", "mouth").zRot, 1e-4);
        Vector3f at = calls.get(0).pose().getTranslation(new Vector3f());
        // Raising openAnimO one unit above the current amount must shift the first polyp by 1.5,
        // so the polyps ride the opening shell.
        whale.openAnimO = open + 1;
        draw(whale);
        assertEquals(1.5F, at.distance(calls.get(0).pose().getTranslation(new Vector3f())), 1e-4);
    }

    @Test
    void polypsDrawAShellAndHandPerStageAndMoveHandsOnlyWhenWet() {
        ClientLevel cl = new ClientLevel(Level.OVERWORLD);
        // Four polyps: water below the first, north of the second (which faces north), none by the
        // third, and above the fourth, an End polyp at stage 2.
        BlockPos[] at = {new BlockPos(0, 64, 0), new BlockPos(4, 64, 0), new BlockPos(8, 64, 0), new BlockPos(12, 64, 0)};
        cl.setBlock(at[0].below(), Blocks.WATER.defaultBlockState(), 3);
        cl.setBlock(at[1].relative(Direction.NORTH), Blocks.WATER.defaultBlockState(), 3);
        cl.setBlock(at[3].above(), Blocks.WATER.defaultBlockState(), 3);
        BlockState polyp = ModBlocks.POLYP.get().defaultBlockState();
        cl.setBlock(at[0], polyp, 3);
        cl.setBlock(at[1], polyp.setValue(PolypBlock.STAGE, 3).setValue(PolypBlock.FACING, Direction.NORTH), 3);
        cl.setBlock(at[2], polyp.setValue(PolypBlock.STAGE, 3), 3);
        cl.setBlock(at[3], ModBlocks.END_POLYP.get().defaultBlockState().setValue(EndPolypBlock.STAGE, 2), 3);
        // For each polyp: one bit per hand that was ever drawn off its shell's pose, and the
        // largest determinant of a hand matrix, which grows with the cube of a uniform scale.
        int[] moved = new int[4];
        float[] grown = new float[4];
        for (int t = 0; t < 3000; t++) {
            cl.tick(() -> true);
            for (int k = 0; k < 4; k++) {
                draw(cl.getBlockEntity(at[k]));
                // Calls come in shell-then-hand pairs, one pair per stage, so pair h is call 2h
                // for the shell and 2h + 1 for the hand.
                for (int h = 0; h < calls.size() / 2; h++) {
                    Matrix4f hand = calls.get(2 * h + 1).pose();
                    if (!hand.equals(calls.get(2 * h).pose(), 1e-4F)) moved[k] |= 1 << h;
                    grown[k] = Math.max(grown[k], hand.determinant());
                }
            }
        }
        // The default polyp moves one hand, the wet stage-3 polyp all three (bits 0 to 2, giving
        // 7), the dry one none, and the stage-2 End polyp two (3). Only the dry one's hands never
        // scale, so its determinant stays 1.
        assertArrayEquals(new int[] {1, 7, 0, 3}, moved);
        assertTrue(grown[0] > 3 && grown[1] > 3 && grown[2] == 1 && grown[3] > 3, Arrays.toString(grown));
        assertEquals(List.of("polyp_shell1", "polyp_hand1", "polyp_shell2", "polyp_hand2", "polyp_shell3", "polyp_hand3"), draw(cl.getBlockEntity(at[1])));
        // The north-facing polyp's model turns its up axis to -z, which is north.
        assertEquals(-1, calls.get(0).pose().transformDirection(new Vector3f(0, 1, 0)).z, 1e-5);
        assertEquals(List.of("end_polyp_shell1", "end_polyp_hand1", "end_polyp_shell2", "end_polyp_hand2"), draw(cl.getBlockEntity(at[3])));
    }

    @Test
    void burnerDrawsItsFishOnlyWithOneSwellingWithTheTankTurnedToItsFacing() {
        ClientLevel cl = new ClientLevel(Level.NETHER);
        // Two east-facing burners; the one at (1, 0, 0) has no fish.
        BlockState burner = ModBlocks.SPLASHER_BURNER.get().defaultBlockState().setValue(SplasherBurnerBlock.FACING, Direction.EAST);
        cl.setBlock(BlockPos.ZERO, burner, 3);
        cl.setBlock(new BlockPos(1, 0, 0), burner.setValue(SplasherBurnerBlock.HAS_FISH, false), 3);
        SplasherBurnerBlockEntity be = (SplasherBurnerBlockEntity) cl.getBlockEntity(BlockPos.ZERO);
        assertEquals(List.of("splasher_fish_body", "splasher_fish_head", "splasher_fish_tail", "splasher_fish_right", "splasher_fish_left"), draw(be));
        // The head's model -z axis points to +x, east, matching FACING.
        assertEquals(1, calls.get(1).pose().transformDirection(new Vector3f(0, 0, -1)).x, 0.01);
        // With an empty tank the body is unscaled.
        assertTrue(scale(0).equals(new Vector3f(1, 1, 1), 1e-5F));
        // Both burners are offered 4000 mB of lava, so the fishless one is also checked with lava
        // in it.
        for (BlockPos p : List.of(BlockPos.ZERO, new BlockPos(1, 0, 0)))
            ((SplasherBurnerBlockEntity) cl.getBlockEntity(p)).getFluidHandler().fill(new FluidStack(Fluids.LAVA, 4000), IFluidHandler.FluidAction.EXECUTE);
        draw(be);
        // With lava the body swells to 3 on x and y and stays 1 on z.
        assertTrue(scale(0).equals(new Vector3f(3, 3, 1), 1e-5F), scale(0).toString());
        // Without a fish nothing is drawn, even with lava in the tank.
        assertEquals(List.of(), draw(cl.getBlockEntity(new BlockPos(1, 0, 0))));
    }

    @Test
    void resonatorsAreHeldInTheItemArmPose() {
        ServerPlayer player = new ServerPlayer(server.overworld());
        for (Item item : List.of(ModItems.HANDHELD_AMETHYST_RESONATOR.get(), ModItems.HANDHELD_END_RESONATOR.get(), ModItems.AMETHYST_FORK.get())) {
            ItemStack stack = new ItemStack(item);
            // Both resonators report the ITEM arm pose; the fork's extensions return null,
            // supplying no pose of their own.
            assertEquals(item == ModItems.AMETHYST_FORK.get() ? null : HumanoidModel.ArmPose.ITEM,
                    IClientItemExtensions.of(stack).getArmPose(player, InteractionHand.MAIN_HAND, stack));
        }
    }
}
