/*
 * Drives CMDSign 1.2.0 through scripted server sessions and checks the captured output. It covers
 * the about command, who may write a [CMDSign] sign and how its lines are rewritten, and who may
 * run the sign's command by clicking it.
 */
package com.jalretra.mrtuxpower.CMDSign.java;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.StandInServer;
import org.junit.jupiter.api.Test;

/** CMDSign 1.2.0 as the stand-in server loads it. */
class CMDSignTest {

	@Test
	void aboutGoesToPlayersAndConsoleGetsItsLine() throws Exception {
		String out = new StandInServer().run("join Steve", "Steve /cmdsign", "cmdsign");
		assertTrue(out.contains("[Steve] §6CMDSign 1.2.0"), out);
		assertTrue(out.contains("This plugin cannot be executed by console"), out);
	}

	@Test
	void writingASignNeedsCreateAndTheHeaderAnywhereOnTheFirstLine() throws Exception {
		// The first sign is written before Steve holds cmdsign.create, so it stays exactly as
		// typed; each later one is handled by the plug-in.
		String out = new StandInServer().run("join Steve", "sign Steve [CMDSign]|cmdsign||", "perm Steve cmdsign.create",
				"sign Steve [CMDSign]||x|", "sign Steve [CMDSign]|cmdsign|a|b", "sign Steve x[CMDSign]|cmdsign|a|b");
		assertTrue(out.contains("[sign] [CMDSign] | cmdsign |  | "), out);
		assertTrue(out.contains("[Steve] §cIntroduce un comando para crear un cartel"), out);
		// An empty second line is refused with the Spanish message, yet the header is still
		// recoloured.
		assertTrue(out.contains("[sign] §4[CMDSign] |  | x | "), out);
		assertTrue(out.contains("[sign] §4[CMDSign] | cmdsign | a | b"), out);
		assertTrue(out.contains("Sign Created sucessful"), out);
		// A header that follows other text still counts, so that sign is rewritten and its raw
		// first line never shows.
		assertFalse(out.contains("[sign] x[CMDSign]"), out);
	}

	@Test
	void rightClickRunsTheSignsCommandForPlayersWithUseAndNamesTheClicker() throws Exception {
		// Steve holds only create, so his click runs nothing; Alex's left click is ignored, and
		// his right click runs the command with @j replaced by his name.
		String out = new StandInServer().run("join Steve", "join Alex", "perm Steve cmdsign.create", "perm Alex cmdsign.use",
				"sign Steve [CMDSign]|cmdsign|@j|", "click Steve right", "click Alex left", "click Alex right");
		assertFalse(out.contains("Steve issued server command"), out);
		assertTrue(out.contains("Alex issued server command: /cmdsign Alex \n[Alex] §f.::"), out);
		// Exactly one command ran in the whole session.
		assertTrue(out.indexOf("issued server command") == out.lastIndexOf("issued server command"), out);
	}
}
