/*
 * Defines the Splasher's entity model: a part tree built in `createBodyLayer` and animated each
 * frame in `setupAnim`. The constructor looks up parts by the child names the layer creates, so
 * the two must stay in sync. The body group carries the inflating balloon, two fins and a tail,
 * while the head is a separate child of the root. `setupAnim` assigns rotations and scales
 * outright from entity state and age rather than adding to them, so each frame starts from known
 * values.
 */
package com.nortevo.mod.client;

import com.nortevo.mod.entity.SplasherEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Entity model for the Splasher.
 */
public class SplasherModel extends HierarchicalModel<SplasherEntity> {
    /**
     * `root` is the baked tree returned by `root()` for rendering; the other fields are cached
     * children for animation.
     */
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart mainBody;
    private final ModelPart head;
    private final ModelPart left;
    private final ModelPart right;
    private final ModelPart tail;

    public SplasherModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.mainBody = this.body.getChild("main_body");
        // The head is fetched from root, not body, because the layer attaches it to the root.
        this.head = root.getChild("head");
        this.left = this.body.getChild("left");
        this.right = this.body.getChild("right");
        this.tail = this.body.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(),
                PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition main_body = body.addOrReplaceChild("main_body", CubeListBuilder.create(),
                PartPose.offset(-2.0F, 8.0F, 0.0F));
        // The 16³ box is centred on main_body's origin (-8..8 on each axis), so scaling main_body
        // grows the balloon about its centre.
        main_body.addOrReplaceChild("ballon", CubeListBuilder.create().texOffs(0, 0).addBox(-8.0F, -8.0F, -8.0F, 16.0F, 16.0F, 16.0F),
                PartPose.ZERO);

        // The fins are flat planes with zero depth, each 9 wide. The right spans x 0..9 and the
        // left -9..0, so after the shared π/2 yaw they point out on opposite sides.
        body.addOrReplaceChild("right", CubeListBuilder.create().texOffs(0, 39).addBox(0.0F, -2.5F, 0.0F, 9.0F, 4.0F, 0.0F),
                PartPose.offsetAndRotation(-1.0F, 7.5F, -3.0F, 0.0F, (float) Math.PI / 2F, 0.0F));

        body.addOrReplaceChild("left", CubeListBuilder.create().texOffs(18, 42).addBox(-9.0F, -2.5F, 0.0F, 9.0F, 4.0F, 0.0F),
                PartPose.offsetAndRotation(-1.0F, 7.5F, 3.0F, 0.0F, (float) Math.PI / 2F, 0.0F));

        // The tail is turned by π, which `setupAnim` keeps as its base yaw.
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(36, 42).addBox(-4.0F, -2.5F, 0.0F, 4.0F, 4.0F, 0.0F),
                PartPose.offsetAndRotation(6.0F, 8.5F, 0.0F, 0.0F, (float) Math.PI, 0.0F));

        PartDefinition head = partdefinition.addOrReplaceChild("head", CubeListBuilder.create(),
                PartPose.offset(-6.0F, 30.0F, 0.0F));

        head.addOrReplaceChild("mouth", CubeListBuilder.create().texOffs(26, 32).addBox(-7.0F, -1.0F, -2.0F, 9.0F, 1.0F, 4.0F),
                PartPose.offset(-4.0F, 0.0F, 0.0F));

        PartDefinition up_head = head.addOrReplaceChild("up_head",
                CubeListBuilder.create(), PartPose.offset(2.0F, -2.0F, 0.0F));

        up_head.addOrReplaceChild("jaw", CubeListBuilder.create().texOffs(0, 32).addBox(-5.0F, 0.0F, -2.0F, 9.0F, 3.0F, 4.0F),
                PartPose.offset(-8.0F, 2.0F, 0.0F));

        up_head.addOrReplaceChild("crest", CubeListBuilder.create().texOffs(26, 37).addBox(-2.0F, 0.0F, -2.0F, 6.0F, 1.0F, 4.0F),
                PartPose.offset(-8.0F, 5.0F, 0.0F));

        // Texture offsets above assume a 64×64 sheet; changing the size here needs matching UVs.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(SplasherEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Balloon scales from a baseline size up with the inflation amount.
        float inflate = 0.4F + 0.6F * entity.getInflateAmount(0.0F);
        this.mainBody.xScale = 1.0F;
        this.mainBody.yScale = inflate;
        this.mainBody.zScale = inflate;

        // Fin flutter.
        float flap = Mth.cos(ageInTicks * 0.4F) * 0.25F;
        // The π/2 base must equal the layer's fin yaw, or the fins would jump on the first frame;
        // the flap adds ±0.25 rad, mirrored between sides.
        this.left.yRot = (float) (Math.PI / 2) + flap;
        this.right.yRot = (float) (Math.PI / 2) - flap;

        // Tail sweeps side to side.
        this.tail.yRot = (float) Math.PI + Mth.sin(ageInTicks * 0.35F) * 0.2F;

        // Head follows the look direction, damped.
        this.head.yRot = netHeadYaw * ((float) Math.PI / 180F) * 0.35F;
        // Degrees become radians and are then damped to 35%; for example a 40° yaw becomes 14°,
        // about 0.244 rad.
        this.head.xRot = headPitch * ((float) Math.PI / 180F) * 0.35F;

        // Tilt the head while the spit animation is running.
        if (entity.getSpitAnimationTicks() > 0) {
            // This is safe to subtract each frame because xRot was just reassigned above, so the
            // 0.2 rad tilt never builds up.
            this.head.xRot -= 0.2F;
        }
    }
}
