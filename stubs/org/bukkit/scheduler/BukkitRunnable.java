// Stand-in for the server API: a task on the stand-in server's game ticks, or on its own thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private volatile boolean cancelled;

    /** Runs after delay ticks, then every period ticks, until cancelled. */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        long[] wait = {delay};
        plugin.getServer().addTask(() -> {
            if (!cancelled && --wait[0] <= 0) {
                wait[0] = period;
                run();
            }
            return !cancelled;
        });
    }

    public void runTaskAsynchronously(Plugin plugin) {
        plugin.getServer().runAsync(this);
    }

    public void cancel() {
        cancelled = true;
    }
}
