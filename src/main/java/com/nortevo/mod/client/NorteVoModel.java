/*
 * Builds and animates a five-part flying-creature model for NorteVoEntity. createBodyLayer defines
 * body, tail, head and two wings as direct children of the root on a 64x64 texture, and the
 * constructor looks up those same five names, so the two lists must stay in step or getChild
 * fails. Each frame setupAnim first clears the wing pitch and tail yaw, then either folds the
 * wings while the entity reports diving or flaps them with speed and amplitude read from
 * NorteVoConfig.
 */
package com.nortevo.mod.client;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.NorteVoEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class NorteVoModel extends HierarchicalModel<NorteVoEntity> {

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart tail;
    private final ModelPart head;
    private final ModelPart leftWing;
    private final ModelPart rightWing;

    public NorteVoModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.tail = root.getChild("tail");
        this.head = root.getChild("head");
        this.leftWing = root.getChild("left_wing");
        this.rightWing = root.getChild("right_wing");
    }

    /**
     * Box coordinates are relative to each part's pivot offset, so moving an offset also moves the
     * point that setupAnim rotates that part about.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation d = new CubeDeformation(0.0F);

        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(26, 24).addBox(-6.0F, -3.0F, -1.0F, 7.0F, 3.0F, 6.0F, d),
                PartPose.offset(4.0F, 24.0F, -2.0F));

        root.addOrReplaceChild("tail", CubeListBuilder.create()
                .texOffs(26, 33).addBox(-5.0F, -1.5F, -3.0F, 5.0F, 3.0F, 6.0F, d)
                .texOffs(36, 0).addBox(-9.0F, -0.5F, -2.0F, 4.0F, 2.0F, 4.0F, d),
                PartPose.offset(-2.0F, 22.5F, 0.0F));

        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 24).addBox(0.0F, -2.0F, -5.0F, 3.0F, 3.0F, 10.0F, d)
                .texOffs(36, 12).addBox(0.0F, 1.0F, -1.5F, 1.0F, 1.0F, 3.0F, d),
                PartPose.offset(5.0F, 22.0F, 0.0F));

        root.addOrReplaceChild("left_wing", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.5F, -0.5F, 0.0F, 7.0F, 1.0F, 11.0F, d)
                .texOffs(36, 6).addBox(-3.5F, -0.5F, 11.0F, 4.0F, 1.0F, 2.0F, d),
                PartPose.offset(1.5F, 22.5F, 3.0F));

        root.addOrReplaceChild("right_wing", CubeListBuilder.create()
                .texOffs(0, 12).addBox(-3.5F, -0.5F, -11.0F, 7.0F, 1.0F, 11.0F, d)
                .texOffs(36, 9).addBox(-3.5F, -0.5F, -13.0F, 4.0F, 1.0F, 2.0F, d),
                PartPose.offset(1.5F, 22.5F, -3.0F));

        // The 64 by 64 size must match the texture file, because every texOffs value above is a
        // pixel coordinate within it.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(NorteVoEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Flap wings when gliding, hold folded when diving
        leftWing.xRot = 0.0F;
        // Clearing first matters because ModelPart rotations persist between frames; the diving
        // branch never sets tail.yRot, so without this reset the tail would freeze at its last
        // sway.
        rightWing.xRot = 0.0F;
        tail.yRot = 0.0F;

        if (entity.isDiving()) {
            // Wings pulled in / folded back
            leftWing.xRot = 0.55F;
            // The two wings extend in opposite Z directions, so opposite xRot signs swing both
            // wing tips the same way.
            rightWing.xRot = -0.55F;
        } else {
            // Config values are read on every frame, so a changed setting shows on the next frame
            // without rebuilding the model.
            float speed = NorteVoConfig.WING_FLAP_SPEED.get().floatValue();
            float amp = NorteVoConfig.WING_FLAP_AMPLITUDE.get().floatValue();
            // Example: with speed 0.3 and amplitude 0.5 at ageInTicks 10, cos(3) is about -0.99,
            // giving a flap of about -0.495 radians; a full beat takes 2π divided by speed, about
            // 21 ticks here.
            float flap = Mth.cos(ageInTicks * speed) * amp;
            leftWing.xRot = flap;
            rightWing.xRot = -flap;
            // The tail sways at 0.6 times the wing frequency with a fixed 0.08 radian peak, so it
            // drifts in and out of phase with the flap.
            tail.yRot = Mth.sin(ageInTicks * speed * 0.6F) * 0.08F;
        }
    }
}
