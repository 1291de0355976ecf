// Stand-in for the server API: the block types of the stand-in world.
package org.bukkit;

public enum Material {
    AIR(false), STONE(true), STONE_SLAB(true);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
