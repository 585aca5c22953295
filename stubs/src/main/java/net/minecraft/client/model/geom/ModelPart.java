// Stand-in for net.minecraft.client.model.geom.ModelPart (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1, yScale = 1, zScale = 1;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void loadPose(PartPose p) {
        x = p.x(); y = p.y(); z = p.z();
        xRot = p.xRot(); yRot = p.yRot(); zRot = p.zRot();
    }

    /** Offsets are in model pixels (1/16 block); rotations apply Z, then Y, then X. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16, y / 16, z / 16);
        if (xRot != 0 || yRot != 0 || zRot != 0) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1 || yScale != 1 || zScale != 1) poseStack.scale(xScale, yScale, zScale);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (Cube cube : cubes) cube.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, buffer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }

    /** A box in model pixels; it draws six faces of four vertices each. */
    public static final class Cube {
        // Corner i takes max x if bit 1 is set, max y for bit 2, max z for bit 4.
        private static final int[][] FACES = {{0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3},
                {0, 2, 3, 1}, {4, 5, 7, 6}};
        private final float[] min, max;
        private final float u, v;

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float grow,
                int texWidth, int texHeight) {
            min = new float[] {x - grow, y - grow, z - grow};
            max = new float[] {x + w + grow, y + h + grow, z + d + grow};
            // Each vertex of the cube gets this one texture offset as its UV in this stub, while
            // real cubes map each face to its own area of the texture.
            u = (float) texU / texWidth;
            v = (float) texV / texHeight;
        }

        void compile(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, int color) {
            for (int f = 0; f < 6; f++) {
                Vector3f n = new Vector3f();
                n.setComponent(f / 2, f % 2 == 0 ? -1 : 1);
                pose.normal().transform(n).normalize();
                for (int c : FACES[f]) {
                    Vector3f p = pose.pose().transformPosition(((c & 1) != 0 ? max : min)[0] / 16,
                            ((c & 2) != 0 ? max : min)[1] / 16, ((c & 4) != 0 ? max : min)[2] / 16, new Vector3f());
                    buffer.addVertex(p.x, p.y, p.z, color, u, v, overlay, light, n.x, n.y, n.z);
                }
            }
        }
    }
}
