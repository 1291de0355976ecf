// Stand-in for the server API: how a ray trace treats fluids (the stand-in world has none).
package org.bukkit;

public enum FluidCollisionMode {
    NEVER
}
