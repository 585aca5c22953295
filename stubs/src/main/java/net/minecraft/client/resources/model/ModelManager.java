// Stand-in for net.minecraft.client.resources.model.ModelManager (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

public class ModelManager {
    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    private final BakedModel missing = named("missing");

    /** Unknown locations get the missing model, as in the game. */
    public BakedModel getModel(ModelResourceLocation location) {
        return models.getOrDefault(location, missing);
    }

    /** Stand-in: bakes a model for a location registered in ModelEvent.RegisterAdditional. */
    public void bake(ModelResourceLocation location) {
        models.put(location, named(location.toString()));
    }

    private static BakedModel named(String name) {
        return new BakedModel() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
