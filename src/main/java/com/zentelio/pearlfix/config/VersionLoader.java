/*
 * Checks whether the Config-Version stored in Settings.yml matches the version Main expects. On a
 * mismatch, or when the key is missing, it copies the file into OldConfig and then merges in keys
 * from the bundled default, stamping the current versions.
 */
package com.zentelio.pearlfix.config;

import com.zentelio.pearlfix.Main;
import com.zentelio.pearlfix.internal.LogManager;

import java.io.File;

public class VersionLoader {
    private static String configVersion;
    private final Main main;
    private final ConfigLoader configLoader;
    private final LogManager logManager;

    public VersionLoader(Main main, ConfigLoader configLoader, LogManager logManager, String configVersion) {
        this.main = main;
        this.configLoader = configLoader;
        this.logManager = logManager;
        // Static, so the expected version is shared by all instances and set by the last one
        // constructed.
        VersionLoader.configVersion = configVersion;
    }

    public void versionTester() {
        String settingsVersion = configLoader.getConfigVersion();

        File oldConfigDir = new File(main.getDataFolder(), "OldConfig");
        if (!oldConfigDir.exists()) {
            oldConfigDir.mkdirs();
        }
        // A settings file without a version key counts as outdated
        if (settingsVersion == null || !settingsVersion.equals(configVersion)) {
            logManager.red("---------- Outdated Version ----------");
            logManager.resetLog("");
            logManager.red("Old config version detected:");
            logManager.resetLog("");
            logManager.red("Error Code:");
            logManager.red("Version different from the current one detected");
            logManager.resetLog("");
            logManager.red("---------------------------------");
            logManager.resetLog("");

            // The backup runs before the migration, so the OldConfig copy holds the file as it
            // was. With this folder the bundled file does not overwrite Settings.yml, so
            // migrateConfig merges into the user's own values.
            configLoader.handleConfigError(oldConfigDir);
            configLoader.migrateConfig();
        }
    }
}
