// Stand-in for net.neoforged.fml.event.IModBusEvent (FML), made to run the mod here.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
