/*
 * Runs PlayerUUID against a live MariaDB table that is emptied before each test. It checks that a
 * player's join creates the table and stores the name's UUID, that later joins replace the row,
 * and how /puuid answers the console and players. Each test builds its own StandInServer, whose
 * files under plugins/PlayerUUID persist across the several run calls a test makes, so config.yml
 * can be edited between runs.
 */
package com.jalretra.mrtuxpower.PlayerUUID.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** PlayerUUID as the stand-in server loads it, against the MariaDB server that .ci/mariadb starts. */
class PlayerUUIDTest {
	private final StandInServer server;

	PlayerUUIDTest() throws Exception {
		server = new StandInServer();
	}

	/**
	 * Every test starts from an emptied database, so no row stored by one test is seen by another.
	 */
	@BeforeEach
	void emptyDatabase() throws Exception {
		StandInServer.emptyDatabase();
	}

	@Test
	void firstLoginCreatesTheTableAndClearsTheFlag() throws Exception {
		// A bare run starts the plug-in once so it writes its default config.yml, which is then
		// read and edited.
		server.run();
		String config = new String(Files.readAllBytes(server.file("plugins/PlayerUUID/config.yml")));
		// With the wrong password the next run cannot reach the database.
		Files.write(server.file("plugins/PlayerUUID/config.yml"), config.replace("password: playeruuid", "password: otra").getBytes());
		// A first login that cannot reach the database says why and leaves the table to the next one.
		assertTrue(server.run("join Steve").contains("Access denied"));
		// The failed attempt leaves firstlogin as true, so a later join tries again.
		assertEquals("true", YamlConfiguration.loadConfiguration(server.file("plugins/PlayerUUID/config.yml").toFile()).getString("firstlogin"));
		Files.write(server.file("plugins/PlayerUUID/config.yml"), config.getBytes());
		// puuid runs before the join, so the name is not stored yet; the join then succeeds and
		// clears the flag.
		String out = server.run("puuid Steve", "join Steve");
		assertTrue(out.contains("The player doesn't exist"), out);
		assertEquals("false", YamlConfiguration.loadConfiguration(server.file("plugins/PlayerUUID/config.yml").toFile()).getString("firstlogin"));
		assertTrue(server.run("puuid Steve").contains("Steve's UUID: 5627dd98-e6be-3c21-b8a8-e92344183641"));
	}

	@Test
	void everyJoinReplacesTheStoredRowForThatName() throws Exception {
		server.run("join Steve");
		String config = new String(Files.readAllBytes(server.file("plugins/PlayerUUID/config.yml")));
		// Setting firstlogin back to true makes the next join try to create the table again; the
		// database's "already exists" error is reported, and the join still stores the row.
		Files.write(server.file("plugins/PlayerUUID/config.yml"), config.replace("firstlogin: 'false'", "firstlogin: 'true'").getBytes());
		// Several joins under one name still leave one answer for it, read back by puuid.
		String out = server.run("join Steve", "quit Steve", "join Steve", "puuid Steve");
		assertTrue(out.contains("Table 'playeruuid' already exists"), out);
		assertTrue(out.contains("Steve's UUID: 5627dd98-e6be-3c21-b8a8-e92344183641"), out);
		assertFalse(out.contains("The player doesn't exist"), out);
	}

	@Test
	void puuidAnswersTheConsoleAndPlayersWithPermission() throws Exception {
		// The console calls come first: a known name, an unknown one, no argument, and two
		// arguments; the last two both get the usage line.
		String out = server.run("join Steve", "join Alex", "puuid Alex", "puuid Bob", "puuid", "puuid Alex Steve",
				"Steve /puuid Alex", "perm Steve playeruuid.see", "Steve /puuid Alex", "Steve /puuid Bob", "Steve /puuid");
		// Console answers carry no colour codes and come one per line in the order asked.
		assertTrue(out.contains("\nAlex's UUID: 36532b5e-c442-3dbb-a24c-c7e55d0f979a\nThe player doesn't exist\n"
				+ "Type /puuid <<Player>>\nType /puuid <<Player>>\n"), out);
		// Steve's first /puuid comes before he holds playeruuid.see and is refused.
		assertTrue(out.contains("[Steve] §6[§4ERROR§6] §cYou are not allowed to perform this command\n"), out);
		assertTrue(out.contains("[Steve] §6[§bINFO§6] §eAlex's UUID: §a36532b5e-c442-3dbb-a24c-c7e55d0f979a\n"), out);
		assertTrue(out.contains("[Steve] §6[§4ERROR§6] §cThe player doesn't exist\n"), out);
		assertTrue(out.contains("[Steve] §6[§4ERROR§6] §cType /puuid <<Player>>\n"), out);
	}

	@Test
	void aboutGoesToPlayersAndConsoleGetsItsLine() throws Exception {
		String out = server.run("join Steve", "Steve /playeruuid", "playeruuid");
		assertTrue(out.contains("[Steve] §6PlayerUUID 1.6"), out);
		assertTrue(out.contains("This plugin cannot be executed by console"), out);
	}
}
