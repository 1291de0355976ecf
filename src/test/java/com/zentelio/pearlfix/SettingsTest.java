/*
 * Checks the upkeep of Settings.yml in the plug-in's data folder. The first enable writes the
 * bundled defaults and the OldConfig and Error folders. An outdated or unreadable file is backed
 * up and rebuilt at the current version, a file that fails to load is moved aside, and missing
 * message or permission keys are written back empty.
 */
package com.zentelio.pearlfix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class SettingsTest extends ServerTest {

    /** Enables on the given Settings.yml; checks it was backed up and returns the repaired one. */
    private YamlConfiguration upkeep(String old) throws Exception {
        Files.createDirectories(settings().getParent());
        Files.writeString(settings(), old);
        enable();
        // Takes the first entry as the backup, so this expects OldConfig to hold exactly one file.
        File[] backups = settings().resolveSibling("OldConfig").toFile().listFiles();
        assertEquals(old, Files.readString(backups[0].toPath()));
        YamlConfiguration now = YamlConfiguration.loadConfiguration(settings().toFile());
        assertEquals("6.0", now.getString("Config-Version"));
        assertEquals("6.0", now.getString("Plugin-Version"));
        assertEquals(1.75, now.getDouble("Check-Distance"));
        return now;
    }

    @Test
    void firstEnableWritesDefaultsAndShowsVersions() throws Exception {
        enable();
        String log = output();
        assertTrue(log.matches("(?s).*Config Version: 6.0.*Plugin Version: 6.0.*Plugin loaded on \\d+ms.*"), log);
        assertEquals(new String(main.getResource("Settings.yml").readAllBytes()), Files.readString(settings()));
        assertTrue(settings().resolveSibling("OldConfig").toFile().isDirectory() && settings().resolveSibling("Error").toFile().isDirectory());
    }

    @Test
    void outdatedSettingsKeepWhatTheUserSet() throws Exception {
        // Config version 5.0 counts as outdated: the user's reload text must survive the rebuild,
        // while missing keys get their defaults.
        String old = "Config-Version: '5.0'\nMessages:\n  Reload: Done, boss.\n";
        assertEquals("Done, boss.", upkeep(old).getString("Messages.Reload"));
    }

    @Test
    void unreadableSettingsAreRepaired() throws Exception {
        // An unclosed flow list makes this YAML unreadable, yet the repaired file still gets
        // default keys such as the staff permission.
        assertEquals("pearlfix.staff", upkeep("Messages: [broken\n").getString("Permissions.Staff"));
    }

    @Test
    void settingsThatFailToLoadAreKeptInErrorAndReplacedByDefaults() throws Exception {
        enable();
        Files.writeString(settings(), "Check-Distance: 9\n");
        // Calls the error handler directly on a file written after enabling.
        main.configLoader.handleConfigError(new File(main.getDataFolder(), "Error"));
        assertEquals("Check-Distance: 9\n", Files.readString(settings().resolveSibling("Error").toFile().listFiles()[0].toPath()));
        assertEquals(new String(main.getResource("Settings.yml").readAllBytes()), Files.readString(settings()));
    }

    @Test
    void messagesAreLegacyTextBehindThePrefixAndMissingOnesAreWrittenBack() throws Exception {
        enable();
        assertEquals("§8[§bPearlFix§8]§r §7Usage: /pearlfix reload", main.configLoader.getPrefixedMessage("Usage"));
        // An absent message key yields null and an absent permission yields an empty string. Both
        // are then saved as empty strings.
        assertNull(main.configLoader.getPrefixedMessage("Nothing-Here"));
        assertEquals("", main.configLoader.getPermission("Nobody"));
        assertTrue(Files.readString(settings()).contains("Nothing-Here: ''"));
        assertTrue(Files.readString(settings()).contains("Nobody: ''"));
    }
}
