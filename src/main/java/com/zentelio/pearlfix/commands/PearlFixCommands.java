/*
 * Routes /pearlfix: unless the first argument is reload, in any case, the sender gets the usage
 * text. Otherwise the configured reload permission is checked before the shared ConfigLoader
 * re-reads the settings. Replies go through sendMessage, which drops null or empty ones.
 */
package com.zentelio.pearlfix.commands;

import com.zentelio.pearlfix.config.ConfigLoader;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /pearlfix: "reload" re-reads Settings.yml, anything else shows the usage.
 */
public class PearlFixCommands implements CommandExecutor, TabCompleter {

    private final ConfigLoader configLoader;

    public PearlFixCommands(ConfigLoader configLoader) {
        this.configLoader = configLoader;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 0 || !args[0].equalsIgnoreCase("reload")) {
            sendMessage(sender, configLoader.getPrefixedMessage("Usage"));
            // Every branch returns true, so Bukkit never adds the plugin.yml usage on top of this
            // reply.
            return true;
        }
        if (!sender.hasPermission(configLoader.getPermission("Reload"))) {
            sendMessage(sender, configLoader.getPrefixedMessage("No-Permission"));
            return true;
        }
        // Reloading before the confirmation is fetched means the reply shows the text just read
        // from disk.
        configLoader.reloadConfig();
        sendMessage(sender, configLoader.getPrefixedMessage("Reload"));
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Only the first argument is completed, and lower-casing lets RE match.
        if (args.length == 1 && "reload".startsWith(args[0].toLowerCase())) {
            return Collections.singletonList("reload");
        }
        return Collections.emptyList();
    }

    private void sendMessage(CommandSender sender, String text) {
        // An empty or missing message in config silences that notice.
        if (text == null || text.isEmpty()) return;
        sender.sendMessage(text);
    }
}
