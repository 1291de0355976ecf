package com.zentelio.pearlfix.config;

import com.zentelio.pearlfix.Main;
import com.zentelio.pearlfix.internal.LogManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Asks the update server for the newest version of a resource. The address before the id can be
 * set with the system property pearlfix.updateUrl.
 */
public class UpdateChecker {
    private static final String UPDATE_URL = "https://api.spigotmc.org/legacy/update.php?resource=";
    private final Main main;
    private final LogManager logManager;
    private final int resourceId;

    public UpdateChecker(Main main, LogManager logManager, int resourceId) {
        this.main = main;
        this.logManager = logManager;
        this.resourceId = resourceId;
    }

    public void getVersion(Consumer<String> consumer) {
        // The request runs off the main thread, so enabling goes on without waiting for it.
        new BukkitRunnable() {
            @Override
            public void run() {
                String url = System.getProperty("pearlfix.updateUrl", UPDATE_URL) + resourceId;
                try (InputStream inputStream = new URL(url).openStream()) {
                    consumer.accept(new String(inputStream.readAllBytes(), StandardCharsets.UTF_8).trim());
                } catch (IOException error) {
                    logManager.logError("Unable to check for updates", error.toString());
                }
            }
        }.runTaskAsynchronously(main);
    }
}
