// Stand-in for net.minecraft.network.syncher.SyncedDataHolder (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
