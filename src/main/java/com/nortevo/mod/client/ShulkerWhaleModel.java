/*
 * Builds and animates a large shelled whale model for ShulkerWhaleEntity. createBodyLayer hangs
 * every part under one pivot named all, turned a quarter turn about Y, with the tail carrying two
 * angled fin children, on a 512x512 texture; the constructor then looks up all and four of its
 * children by those same names. Each frame setupAnim reads interpolated shell and mouth opening
 * amounts from the entity, spreads the two shell halves apart and rolls the mouth, then sways the
 * tail by horizontal speed, adds a slow body wobble and turns the root toward the look direction.
 */
package com.nortevo.mod.client;

import com.nortevo.mod.entity.ShulkerWhaleEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Animated shulker-whale model. Parts: {@code all}, {@code shell_up},
 * {@code shell_low}, {@code mouth}, {@code tail} (+ {@code cube_r1/r2}).
 */
public class ShulkerWhaleModel extends HierarchicalModel<ShulkerWhaleEntity> {

    private final ModelPart root;
    private final ModelPart all;
    private final ModelPart shellUp;
    private final ModelPart shellLow;
    private final ModelPart mouth;
    private final ModelPart tail;

    // Baseline Y of the shell halves when closed.
    private static final float SHELL_UP_Y = 0.0F;
    /**
     * These baselines must equal the offsets given to shell_up and shell_low in createBodyLayer,
     * because setupAnim overwrites each half's y from them every frame; a mismatch would make a
     * closed shell jump.
     */
    private static final float SHELL_LOW_Y = 19.0F;
    // Resting mouth X rotation (radians).
    private static final float MOUTH_X_ROT_REST = 0.0F;

    public ShulkerWhaleModel(ModelPart root) {
        this.root = root;
        this.all = root.getChild("all");
        this.shellUp = all.getChild("shell_up");
        this.shellLow = all.getChild("shell_low");
        this.mouth = all.getChild("mouth");
        this.tail = all.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // 1.5708 radians is a quarter turn, so the whale, whose length is built along X, ends up
        // lying along Z; every child offset below is measured from this pivot.
        PartDefinition all = root.addOrReplaceChild("all", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, 5.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

        // shell_up: plate plus side walls.
        all.addOrReplaceChild("shell_up",
                CubeListBuilder.create()
                        .texOffs(0, 35).addBox(-24.0F, -1.0F, -17.0F, 48.0F, 1.0F, 34.0F, new CubeDeformation(0.0F))
                        .texOffs(70, 161).addBox(-24.0F, 0.0F, 16.0F, 48.0F, 11.0F, 1.0F, new CubeDeformation(0.0F))
                        .texOffs(164, 0).addBox(-24.0F, 0.0F, -17.0F, 48.0F, 11.0F, 1.0F, new CubeDeformation(0.0F))
                        .texOffs(168, 161).addBox(23.0F, 6.0F, -16.0F, 1.0F, 5.0F, 32.0F, new CubeDeformation(0.0F))
                        .texOffs(70, 173).addBox(23.0F, 0.0F, -16.0F, 1.0F, 4.0F, 32.0F, new CubeDeformation(0.0F))
                        .texOffs(164, 12).addBox(-24.0F, 0.0F, -16.0F, 1.0F, 6.0F, 32.0F, new CubeDeformation(0.0F))
                        .texOffs(136, 173).addBox(-24.0F, 6.0F, 2.0F, 1.0F, 5.0F, 14.0F, new CubeDeformation(0.0F))
                        .texOffs(186, 120).addBox(-24.0F, 6.0F, -16.0F, 1.0F, 5.0F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 0.0F, 0.0F));

        // body: fixed block, not animated.
        all.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(116, 70).addBox(-23.0F, -18.0F, -16.0F, 20.0F, 18.0F, 32.0F, new CubeDeformation(0.0F))
                        .texOffs(0, 70).addBox(-3.0F, -9.0F, -16.0F, 26.0F, 9.0F, 32.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 18.0F, 0.0F));

        // mouth: upper block that rolls open about Z.
        all.addOrReplaceChild("mouth",
                CubeListBuilder.create()
                        .texOffs(0, 111).addBox(-3.0F, -18.0F, -16.0F, 26.0F, 9.0F, 32.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 18.0F, 0.0F));

        // tail with two angled fins.
        PartDefinition tail = all.addOrReplaceChild("tail",
                CubeListBuilder.create()
                        .texOffs(70, 152).addBox(-7.0F, -2.0F, -1.0F, 8.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .texOffs(186, 146).addBox(-7.0F, -4.0F, -1.0F, 8.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-24.0F, 10.0F, 0.0F));

        // cube_r1 — lower fin, -45° about Z
        tail.addOrReplaceChild("cube_r1",
                CubeListBuilder.create()
                        .texOffs(186, 139).addBox(-5.0F, 0.0F, -1.0F, 7.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-7.0F, -1.0F, 0.0F, 0.0F, 0.0F, -0.7854F));

        // cube_r2 — upper fin, +45° about Z
        tail.addOrReplaceChild("cube_r2",
                CubeListBuilder.create()
                        .texOffs(92, 152).addBox(-5.0F, -4.0F, -1.0F, 7.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-7.0F, -2.0F, 0.0F, 0.0F, 0.0F, 0.7854F));

        // shell_low: plate plus side walls of the other shell half.
        all.addOrReplaceChild("shell_low",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-24.0F, -1.0F, -17.0F, 48.0F, 1.0F, 34.0F, new CubeDeformation(0.0F))
                        .texOffs(164, 50).addBox(-23.0F, -8.0F, 16.0F, 46.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                        .texOffs(164, 58).addBox(-23.0F, -8.0F, -17.0F, 46.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                        .texOffs(116, 120).addBox(-24.0F, -8.0F, -17.0F, 1.0F, 7.0F, 34.0F, new CubeDeformation(0.0F))
                        .texOffs(0, 152).addBox(23.0F, -8.0F, -17.0F, 1.0F, 7.0F, 34.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, SHELL_LOW_Y, 0.0F));

        // 512 by 512 is needed for the large texOffs values used above, which reach 186 on U and
        // 173 on V.
        return LayerDefinition.create(mesh, 512, 512);
    }

    /**
     * Implements HierarchicalModel's root(), through which the whole part tree is rendered.
     */
    public ModelPart root() {
        return root;
    }

    /**
     * These getters hand out the live parts, so anything read from them reflects the pose set by
     * the latest setupAnim call.
     */
    public ModelPart getAll() {
        return all;
    }

    public ModelPart getShellUp() {
        return shellUp;
    }

    @Override
    public void setupAnim(ShulkerWhaleEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // The renderer passes ageInTicks as tickCount plus the frame's partial tick, so
        // subtracting tickCount recovers that fraction for interpolating the entity's open
        // amounts.
        float partialTick = ageInTicks - entity.tickCount;
        float shell = entity.getOpenAmount(partialTick);
        float mouthOpen = entity.getMouthOpenAmount(partialTick);

        // Example: with shell at 1 the upper half moves from 0 to -12 and the lower from 19 to 28,
        // widening the gap by 21 units; at 0 both sit on their baselines.
        shellUp.y = SHELL_UP_Y - shell * 12.0F;
        shellLow.y = SHELL_LOW_Y + shell * 9.0F;
        this.mouth.xRot = MOUTH_X_ROT_REST;
        this.mouth.yRot = 0.0F;
        // All three mouth angles are written each frame so no stale rotation survives; an open
        // amount of 1 rolls the mouth -0.55 radians, about 31.5 degrees, about its pivot.
        this.mouth.zRot = -mouthOpen * 0.55F;

        // Tail sway grows with horizontal speed.
        float speed = (float) entity.getDeltaMovement().horizontalDistance();
        // Scaling by 10 means a horizontal speed of 0.1 blocks per tick or more gives full sway;
        // for example 0.05 gives move 0.5, and standing still gives 0.
        float move = Mth.clamp(speed * 10.0F, 0.0F, 1.0F);
        // Tail yaw peaks at 0.06 radians when still and 0.48 at full speed, while tail pitch peaks
        // at 0.14 and drops to zero when still.
        tail.yRot = Mth.cos(ageInTicks * 0.28F) * (0.06F + move * 0.42F);
        tail.xRot = Mth.sin(ageInTicks * 0.22F) * move * 0.14F;
        // Slight, slow body sway.
        all.zRot = Mth.cos(ageInTicks * 0.04F) * 0.006F;
        // Amplitudes of only 0.006 and 0.004 radians with different slow periods keep the wobble
        // faint and out of step between the two axes.
        all.xRot = Mth.sin(ageInTicks * 0.03F) * 0.004F;
        // Head tracking: full yaw, pitch damped to 0.35.
        root.xRot = headPitch * Mth.DEG_TO_RAD * 0.35F;
        // Head angles arrive in degrees, hence DEG_TO_RAD; rotating root turns the entire whale,
        // shell and tail included, and pitch is damped so the large body only leans slightly.
        root.yRot = netHeadYaw * Mth.DEG_TO_RAD;
    }
}
