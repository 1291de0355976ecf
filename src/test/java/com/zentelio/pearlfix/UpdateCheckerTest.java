/*
 * Runs the enable-time update check against a local HTTP server and checks the log for the
 * latest-version, new-version and failure messages.
 */
package com.zentelio.pearlfix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.UpdateServer;

class UpdateCheckerTest extends ServerTest {

    /** Enables against a local update server that knows the version. */
    private String enableAgainst(String version) throws Exception {
        String unreachable = System.getProperty("pearlfix.updateUrl");
        // Port 0 lets the system pick a free port, and the server answers resource 114681 with the
        // given version.
        HttpServer updates = UpdateServer.start(0, Map.of("114681", version));
        System.setProperty("pearlfix.updateUrl", "http://localhost:" + updates.getAddress().getPort() + "/legacy/update.php?resource=");
        try {
            enable();
            // Disabling joins the asynchronous check, so its log lines are present before the
            // output is read.
            server.disable();
            return output();
        } finally {
            System.setProperty("pearlfix.updateUrl", unreachable);
            updates.stop(0);
        }
    }

    @Test
    void sameVersionIsTheLatest() throws Exception {
        assertTrue(enableAgainst("6.0").contains("You are running the latest version of the plugin!"));
    }

    @Test
    void newerVersionIsAnnouncedWithItsLinks() throws Exception {
        String log = enableAgainst("6.1");
        assertTrue(log.matches("(?s).*A new version of DS-PearlFix is available!.*spigotmc.*polymart.*modrinth.*hangar.*"), log);
    }

    @Test
    void noAnswerIsLoggedAndEnablingGoesOn() throws Exception {
        // No local update server is started here, so the check fails to connect, yet the load
        // message still appears.
        enable();
        server.disable();
        String log = output();
        assertTrue(log.contains("Unable to check for updates") && log.contains("Connection refused"), log);
        assertTrue(log.contains("Plugin loaded on"), log);
    }
}
