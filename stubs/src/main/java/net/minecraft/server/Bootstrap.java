// Stand-in for net.minecraft.server.Bootstrap (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.server;

public final class Bootstrap {
    /** Loads the vanilla entry classes in a safe order, so their static init registers them. */
    public static void bootStrap() {
        for (String c : new String[]{"world.level.material.Fluids", "world.level.block.Blocks", "world.level.block.entity.BlockEntityType", "world.item.Items", "world.entity.EntityType"}) {
            try {
                Class.forName("net.minecraft." + c);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
