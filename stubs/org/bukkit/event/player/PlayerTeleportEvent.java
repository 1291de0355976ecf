// Stand-in for the server API: a player is about to be teleported.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerTeleportEvent extends Event {
    private final Player player;
    private final Location from;
    private final Location to;
    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        this.player = player;
        this.from = from;
        this.to = to;
        this.cause = cause;
    }

    public Player getPlayer() { return player; }
    public Location getFrom() { return from; }
    /**
     * There is no setTo in this stub; Bukkit lets listeners change the destination.
     */
    public Location getTo() { return to; }
    public TeleportCause getCause() { return cause; }

    public enum TeleportCause {
        ENDER_PEARL
    }
}
