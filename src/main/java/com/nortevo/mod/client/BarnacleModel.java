/*
 * Defines the barnacle larva's model as four parts: a shell body, a tail and two mirrored legs.
 * createBodyLayer builds the geometry, and the constructor looks up the baked children by the same
 * names. setupAnim rewrites the animated rotations from the entity's age and limb swing, so the
 * legs paddle together while the tail sways.
 */
package com.nortevo.mod.client;

import com.nortevo.mod.entity.BarnacleEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class BarnacleModel extends HierarchicalModel<BarnacleEntity> {

    /**
     * Rest roll of the legs, spread out and slightly down; the right leg uses the negative.
     */
    private static final float LEG_Z = 0.3F;

    private final ModelPart root, body, tail, legL, legR;

    public BarnacleModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.tail = root.getChild("tail");
        this.legL = root.getChild("leg_l");
        this.legR = root.getChild("leg_r");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition part = mesh.getRoot();

        // Shell: a low plate with a smaller cap on top.
        part.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-2.5F, -3.0F, -3.0F, 5.0F, 3.0F, 6.0F, new CubeDeformation(0.0F))
                        .texOffs(0, 9)
                        .addBox(-1.5F, -4.0F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 24.0F, 0.0F));

        part.addOrReplaceChild("tail",
                CubeListBuilder.create()
                        .texOffs(14, 9)
                        .addBox(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 22.5F, 3.0F));

        // Legs stick out of the shell's two sides, just under its rim.
        part.addOrReplaceChild("leg_l",
                CubeListBuilder.create()
                        .texOffs(0, 14)
                        .addBox(0.0F, -0.5F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(2.5F, 22.5F, -1.0F, 0, 0, LEG_Z));
        part.addOrReplaceChild("leg_r",
                CubeListBuilder.create()
                        .texOffs(10, 14)
                        .addBox(-3.0F, -0.5F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-2.5F, 22.5F, -1.0F, 0, 0, -LEG_Z));

        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public ModelPart root() { return this.root; }

    @Override
    public void setupAnim(BarnacleEntity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // Like the end barnacle: never fully still, stronger while swimming.
        float t = Mth.clamp(limbSwingAmount, 0.2F, 1.0F);
        float paddle = ageInTicks * 0.4F + limbSwing * 0.5F;

        // The right leg mirrors the left, so both sweep down and up together.
        legL.zRot = LEG_Z + Mth.sin(paddle) * 0.5F * t;
        legR.zRot = -LEG_Z - Mth.sin(paddle) * 0.5F * t;
        tail.yRot = Mth.cos(paddle) * 0.2F * t;
        body.xRot = Mth.sin(paddle * 0.5F) * 0.05F * t;
    }
}
