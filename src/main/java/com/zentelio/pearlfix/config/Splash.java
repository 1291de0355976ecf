/*
 * Prints a startup banner to the log: ASCII art, fixed credit lines, then the config and plugin
 * versions read from the loaded settings. It reads through ConfigLoader, so it relies on settings
 * already loaded, which the ConfigLoader constructor does before splash is called.
 */
package com.zentelio.pearlfix.config;

import com.zentelio.pearlfix.internal.LogManager;

public class Splash {
    private final LogManager logManager;
    private final ConfigLoader configLoader;

    public Splash(ConfigLoader configLoader, LogManager logManager) {
        this.logManager = logManager;
        this.configLoader = configLoader;
    }

    public void splash() {
        // The blank resets before and after the art separate the banner from surrounding log
        // output.
        logManager.resetLog("");
        // Each row of the art goes out as its own info line, so the rows must stay the same width
        // to line up.
        logManager.logInfo(" ▄▄▄▄▄▄  ▄▄▄▄▄▄▄       ▄▄▄▄▄▄▄ ▄▄▄▄▄▄▄ ▄▄▄▄▄▄ ▄▄▄▄▄▄   ▄▄▄     ▄▄▄▄▄▄▄ ▄▄▄ ▄▄   ▄▄ ");
        logManager.logInfo("█      ██       █     █       █       █      █   ▄  █ █   █   █       █   █  █▄█  █");
        logManager.logInfo("█  ▄    █  ▄▄▄▄▄█     █    ▄  █    ▄▄▄█  ▄   █  █ █ █ █   █   █    ▄▄▄█   █       █");
        logManager.logInfo("█ █ █   █ █▄▄▄▄▄      █   █▄█ █   █▄▄▄█ █▄█  █   █▄▄█▄█   █   █   █▄▄▄█   █       █");
        logManager.logInfo("█ █▄█   █▄▄▄▄▄  █     █    ▄▄▄█    ▄▄▄█      █    ▄▄  █   █▄▄▄█    ▄▄▄█   ██     █ ");
        logManager.logInfo("█       █▄▄▄▄▄█ █     █   █   █   █▄▄▄█  ▄   █   █  █ █       █   █   █   █   ▄   █");
        logManager.logInfo("█▄▄▄▄▄▄██▄▄▄▄▄▄▄█     █▄▄▄█   █▄▄▄▄▄▄▄█▄█ █▄▄█▄▄▄█  █▄█▄▄▄▄▄▄▄█▄▄▄█   █▄▄▄█▄▄█ █▄▄█");
        logManager.logInfo(" ");
        logManager.resetLog("");
        logManager.logSuccess("Created in Orchard Works - Plugin Development");
        logManager.logSuccess("Developer: ExampleDev");
        logManager.logSuccess("Docs: https://docs.orchardworks.example");
        logManager.logSuccess("Discord: https://orchardworks.example/discord");
        logManager.logSuccess("Contributors: Orchard Works");
        // Both values come from the settings file, not from Main's constants, so the banner shows
        // what is on disk. If a key is absent, string concatenation prints "null".
        logManager.yellow("Config Version: " + configLoader.getConfigVersion());
        logManager.yellow("Plugin Version: " + configLoader.getVersion());
        logManager.resetLog("");
    }

}
