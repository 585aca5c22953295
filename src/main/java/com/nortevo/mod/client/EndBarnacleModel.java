/*
 * Defines the end barnacle's model as four parts: a body, a tail and two mirrored claw fans.
 * createBodyLayer builds the geometry, and the constructor looks up the baked children by the same
 * names. setupAnim then rewrites every rotation from the entity's age and limb swing, so the claws
 * beat in opposite directions while the body pitches and the tail yaws.
 */
package com.nortevo.mod.client;

import com.nortevo.mod.entity.EndBarnacleEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class EndBarnacleModel extends HierarchicalModel<EndBarnacleEntity> {

    /**
     * Rest angles of about a quarter turn (π/2 radians). They set the claw pose in createBodyLayer
     * and are the centre the flap swings around in setupAnim; the opposite z signs make the two
     * claws mirror each other.
     */
    private static final float WING_X = 1.5708F;
    private static final float WING_Z_L = 1.5708F;
    private static final float WING_Z_R = -1.5708F;

    private final ModelPart root, wingL, wingR, body, tail;

    /**
     * Child names must match those given in createBodyLayer; wingL is the part named claw and
     * wingR is claw2.
     */
    public EndBarnacleModel(ModelPart root) {
        this.root = root;
        this.wingL = root.getChild("claw");
        this.wingR = root.getChild("claw2");
        this.body = root.getChild("bb_main");
        this.tail = root.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition part = mesh.getRoot();

        // Tail: narrow body + tail fin.
        part.addOrReplaceChild("tail",
                CubeListBuilder.create()
                        .texOffs(14, 0)
                        .addBox(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                        .texOffs(0, 18)
                        .addBox(-1.5F, -1.0F, 2.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-0.5F, 20.0F, 3.0F));

        // Claws
        float w = 0.1F;
        // Four 0.1-wide plates, each one unit tall and five deep, with each plate one unit higher
        // and one unit further back than the last, forming a fanned claw.
        part.addOrReplaceChild("claw",
                CubeListBuilder.create()
                        .texOffs(0, 12)
                        .addBox(-w / 2, -0.5F, -5, w, 1, 5, new CubeDeformation(0.0F))
                        .texOffs(10, 6)
                        .addBox(-w / 2, -1.5F, -6, w, 1, 5, new CubeDeformation(0.0F))
                        .texOffs(10, 12)
                        .addBox(-w / 2, -3.5F, -8, w, 1, 5, new CubeDeformation(0.0F))
                        .texOffs(0, 6)
                        .addBox(-w / 2, -2.5F, -7, w, 1, 5, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-2.0F, 20.0F, 1.25F, WING_X, 0, WING_Z_L));
        // Uses the same plates as claw. Its pivot at x = 1 and claw's at x = -2 sit on the two
        // side faces of the body box, which spans x from -2 to 1, and its roll is negated.
        part.addOrReplaceChild("claw2",
                CubeListBuilder.create()
                        .texOffs(0, 12)
                        .addBox(-w / 2, -0.5F, -5, w, 1, 5, new CubeDeformation(0.0F))
                        .texOffs(10, 6)
                        .addBox(-w / 2, -1.5F, -6, w, 1, 5, new CubeDeformation(0.0F))
                        .texOffs(10, 12)
                        .addBox(-w / 2, -3.5F, -8, w, 1, 5, new CubeDeformation(0.0F))
                        .texOffs(0, 6)
                        .addBox(-w / 2, -2.5F, -7, w, 1, 5, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1, 20.0F, 1.25F, WING_X, 0, WING_Z_R));

        // Main body (bb_main)
        part.addOrReplaceChild("bb_main",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-2.0F, -5.0F, -1.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 24.0F, 0.0F));

        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public ModelPart root() { return this.root; }

    @Override
    public void setupAnim(EndBarnacleEntity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // Wings flap whenever moving; amplitude scales with movement speed but
        // never goes fully still (idle shimmy so it doesn't look frozen).
        float t = Mth.clamp(limbSwingAmount, 0.2F, 1.0F);
        // The phase grows steadily with age and faster with distance moved; ageInTicks 10 and
        // limbSwing 2 give 5.5 + 0.7 = 6.2 radians.
        float flap = ageInTicks * 0.55F + limbSwing * 0.35F;
        // With t held between 0.2 and 1, the swing amplitude runs from 0.47 radians when idle to
        // 0.75 at full speed.
        float wing = 0.4F + 0.35F * t;

        // Every angle is rewritten on each call, so nothing set by an earlier call carries over.
        wingL.xRot = WING_X;
        wingR.xRot = WING_X;
        wingL.yRot = 0;
        wingR.yRot = 0;
        // The right claw subtracts what the left adds, so both open and close together; at sin = 1
        // and full speed the rolls are 2.3208 and -2.3208.
        wingL.zRot = WING_Z_L + Mth.sin(flap) * wing;
        wingR.zRot = WING_Z_R - Mth.sin(flap) * wing;

        // Body bob and tail sway while travelling.
        body.xRot = Mth.sin(flap * 0.5F) * 0.05F * t;
        // The pitch above runs at half the flap frequency and peaks at 0.05 radians at full speed,
        // or 0.01 when idle.
        body.yRot = 0;
        body.zRot = 0;

        tail.xRot = 0;
        // Cosine puts the tail a quarter cycle out of step with the claws; its yaw peaks at 0.12
        // radians at full speed and 0.024 when idle.
        tail.yRot = Mth.cos(flap) * 0.12F * t;
        tail.zRot = 0;

        // Root stays fixed; rotation is handled in the renderer (setupRotations).
        root.xRot = 0;
        root.yRot = 0;
        root.zRot = 0;
    }
}
