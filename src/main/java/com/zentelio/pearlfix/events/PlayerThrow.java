/*
 * Stops ender pearls from carrying players into or through solid blocks. Each launch is first
 * checked for a solid block just ahead of the thrower's eyes; if none, the pearl is recorded in
 * pearlDataMap with the thrower's standing spot, and a task checks it every tick. The hit handler
 * removes the record and runs the same checks one last time; once the record is gone, the tick
 * task stops at its next run. The teleport handler separately tests the landing spot against the
 * player's hitbox. Players with the Bypass permission skip all three handlers.
 */
package com.zentelio.pearlfix.events;

import com.zentelio.pearlfix.config.ConfigLoader;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrowableProjectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class PlayerThrow implements Listener {

    private final Plugin plugin;
    private final ConfigLoader configLoader;
    /**
     * Keyed by pearl UUID. The launch handler adds entries; the hit handler, revertPearl and the
     * tick task remove them. A concurrent map is used, though every access shown runs in event
     * handlers or scheduler tasks.
     */
    private final Map<UUID, PearlData> pearlDataMap = new ConcurrentHashMap<>();

    public PlayerThrow(Plugin plugin, ConfigLoader configLoader) {
        this.plugin = plugin;
        this.configLoader = configLoader;
    }

    @EventHandler
    public void onProjectileLaunch(ProjectileLaunchEvent event) {
        if (!isEnderPearl(event.getEntity())) return;
        ThrowableProjectile pearl = (ThrowableProjectile) event.getEntity();
        if (!(pearl.getShooter() instanceof Player)) return;
        Player player = (Player) pearl.getShooter();
        if (player.hasPermission(configLoader.getPermission("Bypass")) ) return;

        // Cancelling the launch means no pearl flies and nothing is recorded, so the tick task and
        // the hit handler never see this throw.
        if (isNearBlockInFront(player, configLoader.getCheckDistance())) {
            event.setCancelled(true);
            sendMessage(player, configLoader.getPrefixedMessage("Very-Close"));
            return;
        }

        // The original location is where the player stood at launch, and revertPearl teleports
        // them back there. lastLocation starts at the pearl's spawn point, so the first trace
        // begins there.
        PearlData data = new PearlData(player.getUniqueId(), player.getLocation());
        data.setLastLocation(pearl.getLocation());
        pearlDataMap.put(pearl.getUniqueId(), data);

        // Starts one tick after launch and repeats every tick until it cancels itself.
        new BukkitRunnable() {
            @Override
            public void run() {
                // The entry is gone once the hit handler or revertPearl has dealt with the pearl.
                if (!pearlDataMap.containsKey(pearl.getUniqueId())) {
                    cancel();
                    return;
                }

                if (pearl.isDead() || !pearl.isValid()) {
                    pearlDataMap.remove(pearl.getUniqueId());
                    cancel();
                    return;
                }

                Location pearlLoc = pearl.getLocation();
                PearlData pData = pearlDataMap.get(pearl.getUniqueId());

                if (isInsideSolidBlock(pearlLoc)) {
                    revertPearl(pearl, pData, "Unsafe-Location");
                    notifyStaffIfNeeded(pData.getPlayerUUID(), pearlLoc);
                    cancel();
                    return;
                }

                // The line is traced from where the pearl was at the last check, so an arc over a
                // wall passes. A pearl that slipped through a wall is caught even if it now sits in
                // open air.
                if (!hasLineOfSight(pData.getLastLocation(), pearlLoc)) {
                    revertPearl(pearl, pData, "Unsafe-Location");
                    notifyStaffIfNeeded(pData.getPlayerUUID(), pearlLoc);
                    cancel();
                    return;
                }
                pData.setLastLocation(pearlLoc);
            }
        }.runTaskTimer(plugin, 1L, 1L);
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        if (!isEnderPearl(event.getEntity())) return;
        ThrowableProjectile pearl = (ThrowableProjectile) event.getEntity();
        if (!(pearl.getShooter() instanceof Player)) return;
        Player player = (Player) pearl.getShooter();
        if (player.hasPermission(configLoader.getPermission("Bypass"))) return;

        // Pearls not recorded at launch, such as cancelled or bypass throws, return null here and
        // are ignored.
        PearlData data = pearlDataMap.remove(pearl.getUniqueId());
        if (data == null) return;

        Location hitLocation = pearl.getLocation();

        // Traces from the last tick's position to the hit point, covering movement since the last
        // check.
        if (isInsideSolidBlock(hitLocation) || !hasLineOfSight(data.getLastLocation(), hitLocation)) {
            event.setCancelled(true);
            revertPearl(pearl, data, "Unsafe-Location");
            notifyStaffIfNeeded(data.getPlayerUUID(), hitLocation);
        }
    }

    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        // Only pearl teleports are checked.
        if (event.getCause() != PlayerTeleportEvent.TeleportCause.ENDER_PEARL) return;
        Player player = event.getPlayer();
        if (player.hasPermission(configLoader.getPermission("Bypass"))) return;

        Location to = event.getTo();
        if (to == null) return;

        if (isLocationUnsafeForPlayer(player, to)) {
            event.setCancelled(true);
            sendMessage(player, configLoader.getPrefixedMessage("Unsafe-Location"));

            // The player is teleported back explicitly, in addition to the event being cancelled.
            Location from = event.getFrom();
            if (from != null) {
                player.teleport(from);
            }

            notifyStaffIfNeeded(player.getUniqueId(), to);
        }
    }

    private boolean isEnderPearl(Entity entity) {
        return entity instanceof ThrowableProjectile && entity.getType() == EntityType.ENDER_PEARL;
    }

    /**
     * Tests the single block at the point that lies distance blocks along the look direction, not
     * the blocks in between. For example, with distance 1.5 and eyes at y 65.6 looking straight
     * down, the block containing y 64.1 is tested.
     */
    private boolean isNearBlockInFront(Player player, double distance) {
        Location eye = player.getEyeLocation();
        Vector dir = eye.getDirection().normalize();
        Location checkLoc = eye.clone().add(dir.multiply(distance));
        Block block = checkLoc.getBlock();
        return block.getType().isSolid() && !block.isPassable();
    }

    /**
     * The pearl is removed even if the thrower has gone offline. The teleport back and the message
     * happen only while the thrower is online.
     */
    private void revertPearl(ThrowableProjectile pearl, PearlData data, String messageKey) {
        pearl.remove();
        pearlDataMap.remove(pearl.getUniqueId());

        Player p = Bukkit.getPlayer(data.getPlayerUUID());
        if (p != null && p.isOnline()) {
            p.teleport(data.getOriginalLocation());
            sendMessage(p, configLoader.getPrefixedMessage(messageKey));
        }
    }

    private boolean isInsideSolidBlock(Location location) {
        Block block = location.getBlock();
        // Both tests must hold, so a solid but passable block is not counted.
        return block.getType().isSolid() && !block.isPassable();
    }

    @SuppressWarnings("deprecation")
	private boolean hasLineOfSight(Location start, Location end) {
        // A missing or different world counts as blocked, which makes callers revert the pearl.
        if (start.getWorld() == null || end.getWorld() == null) return false;
        if (!start.getWorld().equals(end.getWorld())) return false;

        World world = start.getWorld();
        Vector direction = end.toVector().subtract(start.toVector());
        double distance = direction.length();
        // A pearl that has not moved since the last check has crossed nothing.
        if (distance == 0) return true;
        direction.normalize();

        // Fluids are ignored and passable blocks are skipped (the final true), so only collidable
        // blocks stop the ray.
        RayTraceResult result = world.rayTraceBlocks(
                start,
                direction,
                distance,
                FluidCollisionMode.NEVER,
                true
        );

        if (result == null) return true;

        Location hitLocation = result.getHitPosition().toLocation(world);
        double hitDist = start.distance(hitLocation);

        // Allows 0.05 of slack at the far end. For a distance of 2.0, a hit at 1.97 still passes
        // because it is at least 1.95, but a hit at 1.5 means a block lies between the two points.
        return hitDist >= distance - 0.05;
    }

    private boolean isLocationUnsafeForPlayer(Player player, Location baseLocation) {
        // Height and width match a standing player's hitbox: 1.8 tall and 0.6 wide.
        double playerHeight = 1.8;
        double halfWidth = 0.3;

        World world = baseLocation.getWorld();
        if (world == null) return true;

        // The hitbox in world coordinates, with its feet at the target location.
        BoundingBox body = new BoundingBox(baseLocation.getX() - halfWidth, baseLocation.getY(), baseLocation.getZ() - halfWidth,
                baseLocation.getX() + halfWidth, baseLocation.getY() + playerHeight, baseLocation.getZ() + halfWidth);

        // Samples a 3 by 3 grid of columns (offsets -0.3, 0, 0.3) at heights 0, 0.2, and so on up
        // to 1.8, covering the player's hitbox. A solid sample marks the spot unsafe only where the
        // block's collision shape, which is relative to the block, overlaps the hitbox: a slab or
        // stair under the feet, or a wall the body only touches, is no obstacle.
        for (double y = 0; y <= playerHeight; y += 0.2) {
            for (double x = -halfWidth; x <= halfWidth; x += halfWidth) {
                for (double z = -halfWidth; z <= halfWidth; z += halfWidth) {
                    Location checkLoc = baseLocation.clone().add(x, y, z);
                    Block block = checkLoc.getBlock();
                    if (isInsideSolidBlock(checkLoc) && block.getCollisionShape()
                            .overlaps(body.clone().shift(-block.getX(), -block.getY(), -block.getZ()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void notifyStaffIfNeeded(UUID playerUUID, Location location) {
        Player culprit = Bukkit.getPlayer(playerUUID);
        // No alert is sent if the thrower is offline.
        if (culprit == null) return;

        String msg = configLoader.getPrefixedMessage("Block-Glitch-Message");
        // A missing or empty configured message turns staff alerts off.
        if (msg == null || msg.isEmpty()) return;

        // For example, a message of "%player% glitched at %coords%" becomes "<name> glitched at
        // 12.0, 64.5, -3.2", with each coordinate rounded to one decimal place.
        msg = msg.replace("%player%", culprit.getName())
                   .replace("%coords%", String.format("%.1f, %.1f, %.1f", location.getX(), location.getY(), location.getZ()));

        for (Player staff : Bukkit.getOnlinePlayers()) {
            if (staff.hasPermission(configLoader.getPermission("Staff"))) {
                staff.sendMessage(msg);
            }
        }
    }

    private void sendMessage(Player player, String text) {
        // A null or empty configured text sends nothing, so a message can be disabled in the
        // config.
        if (text == null || text.isEmpty()) return;
        player.sendMessage(text);
    }

    private static class PearlData {
        private final UUID playerUUID;
        private final Location originalLocation;
        // Where the pearl was at the last check. The next line of sight is traced from here.
        private Location lastLocation;

        public PearlData(UUID playerUUID, Location originalLocation) {
            this.playerUUID = playerUUID;
            // Cloned so that later changes to the passed Location do not move the point the player
            // is reverted to.
            this.originalLocation = originalLocation.clone();
        }

        public UUID getPlayerUUID() {
            return playerUUID;
        }

        public Location getOriginalLocation() {
            return originalLocation;
        }

        public Location getLastLocation() {
            return lastLocation;
        }

        public void setLastLocation(Location lastLocation) {
            this.lastLocation = lastLocation;
        }
    }
}
