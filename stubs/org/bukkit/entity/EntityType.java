// Stand-in for the server API: the kinds of entity in the stand-in world.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ENDER_PEARL
}
