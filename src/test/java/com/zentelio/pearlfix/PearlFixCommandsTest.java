package com.zentelio.pearlfix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class PearlFixCommandsTest extends ServerTest {

    @Test
    void reloadNeedsThePermissionAndOtherInputGetsUsage() throws Exception {
        enable();
        // The reload text is changed on disk while the old text stays in memory, which shows that
        // only a permitted reload re-reads the file.
        Files.writeString(settings(), Files.readString(settings()).replace("Settings reloaded.", "Fresh from disk"));
        assertEquals("[bob] §8[§bPearlFix§8]§r §cYou do not have permission to do that.\n", run("join bob", "as bob pearlfix reload"));
        assertEquals("§8[§bPearlFix§8]§r §aSettings reloaded.", main.configLoader.getPrefixedMessage("Reload"));
        assertEquals("§8[§bPearlFix§8]§r §aFresh from disk\n", run("pearlfix reload"));
        assertEquals("§8[§bPearlFix§8]§r §7Usage: /pearlfix reload\n".repeat(2), run("pearlfix", "pearlfix foo"));
    }

    @Test
    void tabCompletionOffersReloadForTheFirstArgument() throws Exception {
        enable();
        assertEquals(List.of("reload"), server.tabComplete(server.console, "pearlfix RE"));
        assertEquals(List.of(), server.tabComplete(server.console, "pearlfix x"));
        // The trailing space makes an empty second argument, so nothing is offered.
        assertEquals(List.of(), server.tabComplete(server.console, "pearlfix reload "));
    }
}
