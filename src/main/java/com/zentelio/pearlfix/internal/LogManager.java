/*
 * Wraps the plugin's logger, adding ANSI escape sequences that colour console text. Most methods
 * log at info level with the text between a colour code and a reset; logError and logWarning also
 * log at severe and warning level. The store-labelled methods print a coloured label, then switch
 * to white without a trailing reset.
 */
package com.zentelio.pearlfix.internal;

import com.zentelio.pearlfix.Main;

public class LogManager {

	/**
	 * Sequences of the form ESC[nm set a basic colour. The ones with 38;5;n pick a colour from the
	 * 256-colour palette, and CRESET clears the styling.
	 */
	private static final String CRED = "\u001B[31m";
	private static final String CCYAN = "\u001B[36m";
	private static final String CGREEN = "\u001B[92m";
	private static final String CYELLOW = "\u001B[33m";
	private static final String CWHITE = "\u001B[37m";
	private static final String CRESET = "\u001B[0m";
	private static final String CDARKGREEN = "\u001B[32m";
	private static final String CMODRINTH = "\u001B[38;5;48m";
	private static final String CHANGAR = "\u001B[38;5;235m";
	private static final String CBUILTBYBIT = "\u001B[38;5;38m";
	private static final String CPOLYMART = "\u001B[38;5;43m";
	private static final String CSPIGOT = "\u001B[38;5;226m";
	private Main main;
	
	public LogManager(Main main) {
		this.main = main;
	}

	public void red(String Log) {
		main.getLogger().info(CRED + Log + CRESET);
	}

	public void yellow(String Log) {
		main.getLogger().info(CYELLOW + Log + CRESET);
	}
	
	public void green(String Log) {
		main.getLogger().info(CGREEN + Log + CRESET);
	}

	/**
	 * Writes the context line in white at info level, then the error text in red at severe level.
	 */
	public void logError(String Log, String Error) {
		main.getLogger().info(CWHITE + Log + ":");
		main.getLogger().severe(CRED + Error + CRESET);
	}

	public void logInfo(String Log) {
		main.getLogger().info(CCYAN + Log + CRESET);
	}

	public void logSuccess(String Log) {
		main.getLogger().info(CGREEN + Log + CRESET);
	}

	/**
	 * Writes the same text twice: in white with a trailing colon at info level, then in yellow at
	 * warning level.
	 */
	public void logWarning(String Log) {
		main.getLogger().info(CWHITE + Log + ":");
		main.getLogger().warning(CYELLOW + Log + CRESET);
	}

	public void logVoid(String Log) {
		main.getLogger().info(CWHITE + Log + CRESET);
	}

	public void resetLog(String Log) {
		// The reset comes before the text, so any colour left over from an earlier line is
		// cleared.
		main.getLogger().info(CRESET + Log);
	}
	
	public void spigot(String Log) {
		// No reset is appended, so the white colour may carry over into later console output.
		main.getLogger().info(CSPIGOT + "SpigotMC: " + CWHITE + Log);
	}
	
	public void polymart(String Log) {
		main.getLogger().info(CPOLYMART + "Polymart: " + CWHITE + Log);
	}
	
	public void modrinth(String Log) {
		main.getLogger().info(CMODRINTH + "Modrinth: " + CWHITE + Log);
	}
	
	public void hangar(String Log) {
		main.getLogger().info(CHANGAR + "Hangar: " + CWHITE + Log);
	}
	
	public void builtByBit(String Log) {
		main.getLogger().info(CBUILTBYBIT + "BuiltByBit: " + CWHITE + Log);
	}
}
