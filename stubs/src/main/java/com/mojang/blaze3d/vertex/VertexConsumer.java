// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (Minecraft 1.21.1), made to run the mod here.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void addVertex(float x, float y, float z, int color, float u, float v, int packedOverlay, int packedLight,
            float normalX, float normalY, float normalZ);
}
