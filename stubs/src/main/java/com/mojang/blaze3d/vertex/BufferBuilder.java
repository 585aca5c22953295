// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder (Minecraft 1.21.1), made to run the mod here.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Records every vertex it is given. */
public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light,
            float nx, float ny, float nz) {}

    public final List<Vertex> vertices = new ArrayList<>();

    @Override
    public void addVertex(float x, float y, float z, int color, float u, float v, int packedOverlay, int packedLight,
            float normalX, float normalY, float normalZ) {
        vertices.add(new Vertex(x, y, z, color, u, v, packedOverlay, packedLight, normalX, normalY, normalZ));
    }
}
