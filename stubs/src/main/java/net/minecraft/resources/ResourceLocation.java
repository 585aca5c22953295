// Stand-in for net.minecraft.resources.ResourceLocation (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }

    /**
     * Checks no characters in this stub, unlike Minecraft, which throws on invalid ids; a leading
     * colon here also keeps an empty namespace.
     */
    public static ResourceLocation parse(String id) {
        int i = id.indexOf(':');
        return i < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, i), id.substring(i + 1));
    }

    public String toString() { return getNamespace + ":" + getPath; }
}
