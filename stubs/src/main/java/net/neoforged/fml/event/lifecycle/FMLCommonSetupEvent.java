// Stand-in for net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent (FML), made to run the mod here.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(() -> {
            task.run();
            f.complete(null);
        });
        return f;
    }

    /** Stand-in: runs the queued work, as the loader does after the event. */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
    }
}
