// Stand-in for the server API: a thrown pearl, its shooter and its velocity in blocks a tick.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class ThrowableProjectile extends Entity {
    private final Entity shooter;
    private final Vector velocity;

    public ThrowableProjectile(Entity shooter, Location location, Vector velocity) {
        super(EntityType.ENDER_PEARL, location);
        this.shooter = shooter;
        this.velocity = velocity;
    }

    public Entity getShooter() {
        return shooter;
    }

    /** The live velocity, which the stand-in server changes as the pearl flies. */
    public Vector getVelocity() {
        return velocity;
    }
}
