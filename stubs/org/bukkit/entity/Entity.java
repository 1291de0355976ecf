// Stand-in for the server API: something in the world with an id and a location.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private Location location;
    private boolean dead;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public UUID getUniqueId() { return uniqueId; }
    public EntityType getType() { return type; }
    public Location getLocation() { return location.clone(); }
    public boolean isDead() { return dead; }
    public boolean isValid() { return !dead; }

    /** The stand-in server's own move: no event, nothing printed. */
    public void move(Location to) {
        location = to.clone();
    }

    public boolean teleport(Location to) {
        move(to);
        return true;
    }

    public void remove() {
        dead = true;
    }
}
