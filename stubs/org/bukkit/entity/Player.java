// Stand-in for the server API: a player with a name and a fixed set of permissions; what it is
// sent prints as "[name] text", and each teleport as "name -> x, y, z".
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final Set<String> permissions;

    public Player(String name, Location location, Set<String> permissions) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(getUniqueId()) == this;
    }

    @Override
    public boolean teleport(Location to) {
        super.teleport(to);
        System.out.println(String.format("%s -> %.1f, %.1f, %.1f", name, to.getX(), to.getY(), to.getZ()));
        return true;
    }
}
