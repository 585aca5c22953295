// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A client-side level: a test fills its blocks; tick runs the client block entity tickers and entities. */
public class ClientLevel extends Level {
    /** Stand-in constructor: only the dimension. */
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        tickBlockEntities();
        tickEntities();
    }
}
