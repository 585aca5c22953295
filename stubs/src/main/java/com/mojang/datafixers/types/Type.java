// Stand-in for com.mojang.datafixers.types.Type (Minecraft 1.21.1), made to run the mod here.
package com.mojang.datafixers.types;

/** Only named by BlockEntityType.Builder#build(Type); the mod passes null. */
public abstract class Type<A> {
}
