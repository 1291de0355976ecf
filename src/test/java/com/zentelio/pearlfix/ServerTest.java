package com.zentelio.pearlfix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in as the stand-in server loads it, in a fresh server folder, capturing the console. */
abstract class ServerTest {
    @TempDir
    Path folder;
    Server server;
    Main main;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;

    @BeforeEach
    void start() {
        System.setOut(new PrintStream(console, true));
        server = new Server(folder.toFile());
    }

    @AfterEach
    void stop() throws InterruptedException {
        if (main != null) server.disable();
        System.setOut(systemOut);
    }

    void enable() throws ReflectiveOperationException {
        main = (Main) server.enable();
    }

    Path settings() {
        return folder.resolve("plugins/DS-PearlFix/Settings.yml");
    }

    /** Runs console lines; returns what was printed but log records (such as the update check's). */
    String run(String... lines) {
        for (String line : lines) server.console(line);
        return output().replaceAll("(?m)^\\[(INFO|WARNING|SEVERE)\\] .*\n", "");
    }

    /** What the console printed since the last call. */
    String output() {
        String text = console.toString();
        console.reset();
        return text;
    }
}
