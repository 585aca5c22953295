// Stand-in for net.neoforged.neoforge.capabilities.ICapabilityProvider (NeoForge 21.1), made to run the mod here.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
