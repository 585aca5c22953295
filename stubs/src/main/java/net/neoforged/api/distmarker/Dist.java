// Stand-in for net.neoforged.api.distmarker.Dist (FML), made to run the mod here.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
