// Stand-in for the server API: the base of a plug-in's main class. Its fields are set before the
// subclass's field initialisers run; the data folder is plugins/<name>/ in the server folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final Server server = Bukkit.getServer();
    private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
    private final Logger logger = Logger.getLogger(description.getName());
    private final File dataFolder = new File(server.getWorldContainer(), "plugins/" + description.getName());
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public void onEnable() { }
    public void onDisable() { }
    public Server getServer() { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    public Logger getLogger() { return logger; }
    public File getDataFolder() { return dataFolder; }

    /** The command that plugin.yml declares, else null. */
    public PluginCommand getCommand(String name) {
        if (!description.getCommands().containsKey(name)) return null;
        return commands.computeIfAbsent(name, PluginCommand::new);
    }

    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public void saveResource(String name, boolean replace) {
        File target = new File(dataFolder, name);
        try (InputStream in = getResource(name)) {
            if (in == null) throw new IllegalArgumentException("No bundled resource " + name);
            if (target.exists() && !replace) {
                logger.warning(target + " exists already; it is left as it is");
                return;
            }
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not write " + target + ": " + e);
        }
    }

    public void reloadConfig() {
        // Unlike Bukkit, the bundled config.yml is not set as defaults, so keys missing from the
        // file on disk read as absent.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }
}
