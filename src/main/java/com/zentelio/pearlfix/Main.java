/*
 * Wires the plugin's parts together and starts them when the server enables it. The field
 * initializers run in declaration order, so the logger exists before every other part receives it.
 * ConfigLoader's constructor already reads the settings file, so later parts built from it see
 * loaded settings. onEnable prints the banner, reloads settings and checks the config version,
 * which may back up and migrate the file. It then starts an update lookup and registers the throw
 * listener and the command handler.
 */
package com.zentelio.pearlfix;

import com.zentelio.pearlfix.commands.PearlFixCommands;
import com.zentelio.pearlfix.config.ConfigLoader;
import com.zentelio.pearlfix.config.Splash;
import com.zentelio.pearlfix.config.UpdateChecker;
import com.zentelio.pearlfix.config.VersionLoader;
import com.zentelio.pearlfix.events.PlayerThrow;
import com.zentelio.pearlfix.internal.LogManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    public static String ConfigVersion = "6.0";
    public static String PluginVersion = "6.0";
    public LogManager logManager = new LogManager(this);
    public ConfigLoader configLoader = new ConfigLoader(this, logManager, ConfigVersion, PluginVersion);
    public VersionLoader versionLoader = new VersionLoader(this, configLoader, logManager, ConfigVersion);
    public Splash splash = new Splash(configLoader, logManager);
    public PearlFixCommands pearlFixCommands = new PearlFixCommands(configLoader);
    public PlayerThrow playerThrow = new PlayerThrow(this, configLoader);
    public UpdateChecker updateChecker = new UpdateChecker(this, logManager, 114681);
    @Override
    public void onEnable() {
        long startMS = System.currentTimeMillis();
        // The banner reads version keys from the settings that the ConfigLoader constructor
        // loaded, because the reload below runs after it.
        splash.splash();
        configLoader.reloadConfig();
        // Must follow the reload, since it compares the freshly read Config-Version key and may
        // rewrite the file.
        versionLoader.versionTester();
        // The callback compares the fetched string with the plugin.yml version, ignoring case. Any
        // difference, older or newer, prints the download links.
        updateChecker.getVersion(version -> {
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                logManager.logInfo("You are running the latest version of the plugin!");
            } else {
                logManager.logVoid("");
                logManager.logInfo("A new version of DS-PearlFix is available! Visit:");
                logManager.spigot("https://www.spigotmc.org/resources/114681/");
                logManager.polymart("https://polymart.org/resource/5907");
                logManager.modrinth("https://modrinth.com/plugin/ds-pearlfix");
                logManager.hangar("https://hangar.papermc.io/ExampleDev/DS-PearlFix");
                logManager.logVoid("");
            }
        });
        // Throws are only handled once the listener is registered with this plugin as owner.
        getServer().getPluginManager().registerEvents(playerThrow, this);
        // The command must be declared in plugin.yml, because getCommand returns null for an
        // undeclared name.
        getCommand("pearlfix").setExecutor(pearlFixCommands);
        getCommand("pearlfix").setTabCompleter(pearlFixCommands);
        // This is wall-clock milliseconds.
        logManager.logSuccess("Plugin loaded on " + (System.currentTimeMillis() - startMS) + "ms");
    }

    @Override
    public void onDisable() {

    }
}
