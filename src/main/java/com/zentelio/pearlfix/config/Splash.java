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
        // Both values come from the settings file, not from Main's constants, so the banner shows
        // what is on disk.
        String PluginVersion = configLoader.getVersion();
        // If the key is absent, string concatenation prints "null".
        String ConfigVersion = configLoader.getConfigVersion();
        logManager.resetLog("");
        // Each banner row is logged separately. Widths must match for the art to line up.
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
        logManager.yellow("Config Version: " + ConfigVersion);
        logManager.yellow("Plugin Version: " + PluginVersion);
        logManager.resetLog("");
    }

}
