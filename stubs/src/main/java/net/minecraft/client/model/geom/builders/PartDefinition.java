// Stand-in for net.minecraft.client.model.geom.builders.PartDefinition (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<CubeListBuilder.Box> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeListBuilder.Box> cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        // This stub keeps the builder's live box list, so boxes added to that builder later still
        // reach this part, while the game copies the list here.
        PartDefinition child = new PartDefinition(cubes.boxes, pose);
        // Replacing a child in this stub drops the old child's own children, while the game moves
        // them onto the new one.
        children.put(name, child);
        return child;
    }

    public ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.bake(texWidth, texHeight)));
        ModelPart part = new ModelPart(cubes.stream().map(b -> new ModelPart.Cube(b.u(), b.v(), b.x(), b.y(), b.z(),
                b.w(), b.h(), b.d(), b.grow(), texWidth, texHeight)).toList(), parts);
        part.loadPose(pose);
        return part;
    }
}
