/*
 * Loads Settings.yml from the plugin data folder into one static FileConfiguration that every
 * instance shares, copying the bundled file when none exists. If loading throws, the file is
 * copied into the Error folder under a timestamped name, the bundled default overwrites it, and
 * loading runs again. migrateConfig fills in keys that the bundled default has and the file lacks,
 * and stamps both version keys. The getters read Messages., Permissions. and Check-Distance paths
 * and write missing keys back at once with an empty or default value.
 */
package com.zentelio.pearlfix.config;

import com.zentelio.pearlfix.Main;
import com.zentelio.pearlfix.internal.LogManager;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConfigLoader {
    /**
     * Static, so every ConfigLoader sees the same settings; reloadConfig replaces it.
     */
    private static FileConfiguration settings;
    private static File settingsFile;
    public static String configVersion;
    public static String pluginVersion;
    private final Main main;
    private final LogManager logManager;
    private static final MiniMessage miniMessage = MiniMessage.miniMessage();

    public ConfigLoader(Main main, LogManager logManager, String configVersion, String pluginVersion) {
        this.main = main;
        this.logManager = logManager;
        ConfigLoader.configVersion = configVersion;
        ConfigLoader.pluginVersion = pluginVersion;
        // Loading here keeps settings non-null for any getter called before onEnable.
        reloadConfig();
    }

    private void saveConfig() {
        try {
            settings.save(settingsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reloadConfig() {
        settingsFile = new File(main.getDataFolder(), "Settings.yml");

        if(!settingsFile.exists()) {
            // Passing false leaves an existing file alone; the bundled copy is only written when
            // the file is absent.
            main.saveResource("Settings.yml", false);
        }

        File oldConfigDir = new File(main.getDataFolder(), "OldConfig");
        if (!oldConfigDir.exists()) {
            oldConfigDir.mkdirs();
        }

        File errorConfigDir = new File(main.getDataFolder(), "Error");
        if (!errorConfigDir.exists()) {
            errorConfigDir.mkdirs();
        }

        logManager.resetLog("");
        logManager.logSuccess("Loading Settings File...");

        try {
            settings = YamlConfiguration.loadConfiguration(settingsFile);
            // This reloads the plugin's own config.yml, which is separate from Settings.yml.
            main.reloadConfig();
            logManager.logSuccess("Settings file loaded successfully");
            logManager.resetLog("");
        } catch (Exception error) {
            logManager.red("---------- Config Error ----------");
            logManager.resetLog("");
            logManager.red("Error loading configuration file:");
            logManager.resetLog("");
            logManager.red("Error Code:");
            logManager.red("Error loading plugin configuration");
            logManager.red("I recommend analyzing the configuration before loading it again.");
            logManager.resetLog("");
            logManager.red("---------------------------------");
            logManager.resetLog("");
            logManager.logError("Java Error:", error.toString());

            handleConfigError(errorConfigDir);
        }
    }

    public void handleConfigError(File targetDir) {
        // The name has second resolution, and FileWriter truncates, so two copies made in the same
        // second leave only the later one.
        File targetFile = new File(targetDir, "ErrorConfig_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".yml");

        try {
            copyFile(settingsFile, targetFile);
            // A file that failed to load, now kept in the error folder, is replaced by the bundled
            // default, so the reload reads that. An outdated one stays in place for the migration.
            main.saveResource("Settings.yml", targetDir.equals(new File(main.getDataFolder(), "Error")));
            // With the Error folder the reload reads the restored default. With OldConfig it reads
            // the same outdated file again.
            reloadConfig();
        } catch (IOException error) {
            logManager.red("---------- Config Error ----------");
            logManager.resetLog("");
            logManager.red("Error handling the above error:");
            logManager.resetLog("");
            logManager.red("Error Code:");
            logManager.red("Nested errors. Immediately report to the developer");
            logManager.resetLog("");
            logManager.red("---------------------------------");
            logManager.resetLog("");
            logManager.logError("Java Error:", error.toString());
        }
    }

    /**
     * Copies one character at a time through FileReader and FileWriter, so the text passes through
     * the platform default charset. An existing destination is overwritten.
     */
    public void copyFile(File source, File dest) throws IOException {
        try (FileReader fileReader = new FileReader(source); FileWriter fileWriter = new FileWriter(dest)) {
            int read;
            while ((read = fileReader.read()) != -1) {
                fileWriter.write(read);
            }
        }
    }

    /**
     * Only IOException is caught here, so the IllegalStateException for a missing bundled file
     * reaches the caller.
     */
    public void migrateConfig() {
        try (InputStream inputStream = main.getResource("Settings.yml")) {
            if (inputStream == null) {
                throw new IllegalStateException("Default Settings.yml not found in the plugin jar");
            }
            FileConfiguration newConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(inputStream));
            // Existing values are kept, and only absent paths receive the bundled values before
            // the version keys are overwritten.
            checkAndAddMissingKeys(newConfig, settings);
            settings.set("Config-Version", ConfigLoader.configVersion);
            settings.set("Plugin-Version", ConfigLoader.pluginVersion);
            saveConfig();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void checkAndAddMissingKeys(FileConfiguration sourceConfig, FileConfiguration targetConfig) {
        // getKeys(true) yields section paths and leaf paths. For example, if the default has
        // Messages.Prefix and Messages.Reload but the file has only Messages.Prefix, then Messages
        // and Messages.Prefix are skipped and only Messages.Reload is added.
        for (String key : sourceConfig.getKeys(true)) {
            if (!targetConfig.contains(key)) {
                targetConfig.set(key, sourceConfig.get(key));
            }
        }
    }

    public String getConfigVersion() {
        return settings.getString("Config-Version");
    }

    public String getVersion() {
        return settings.getString("Plugin-Version");
    }

    @Nullable
    public String getPrefixedMessage(String path) {
        // A missing prefix becomes empty, so the message is sent without one.
        String prefix = settings.getString("Messages.Prefix", "");
        String message = settings.getString("Messages."+path);
        // Blank or missing text is stored as an empty string and returns null, which lets callers
        // skip sending.
        if (message == null || message.trim().isEmpty()) {
            settings.set("Messages." + path, "");
            saveConfig();
            return null;
        }
        // MiniMessage tags in prefix plus message are parsed together and then turned into §
        // colour codes for APIs that take plain strings.
        return LegacyComponentSerializer.legacySection().serialize(miniMessage.deserialize(prefix + message));
    }

    @Nullable
    public Component getMessage(String path) {
        String message = settings.getString("Messages." + path);
        if (message == null || message.trim().isEmpty()) {
            settings.set("Messages." + path, "");
            saveConfig();
            return null;
        }
        // Unlike getPrefixedMessage, this returns the parsed Component without the prefix.
        return miniMessage.deserialize(message);
    }

    @NotNull
    public String getPermission(String path) {
        String permission = settings.getString("Permissions."+path);
        // Only an absent key is written back; an empty or blank value is returned unchanged.
        if (permission == null) {
            settings.set("Permissions."+path, "");
            saveConfig();
            return "";
        }
        return permission;
    }

    @NotNull
    public Double getCheckDistance() {
        // A missing or non-numeric key is written back with the bundled default.
        if (!(settings.get("Check-Distance") instanceof Number)) {
            settings.set("Check-Distance", 1.75);
            saveConfig();
            return 1.75;
        }
        // An integer such as 2 passes the Number check and is returned as 2.0.
        return settings.getDouble("Check-Distance");
    }


}
