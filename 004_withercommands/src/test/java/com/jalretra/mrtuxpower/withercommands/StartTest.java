/*
 * Checks what WitherCommands does at start-up and on its own: the files it writes, an executor for
 * every plugin.yml command, the repeating announcer, AFK detection and the about command.
 * firstStart holds the output of the start done when a WitherServer is built, including any
 * commands passed to its constructor.
 */
package com.jalretra.mrtuxpower.withercommands;

import static com.jalretra.mrtuxpower.withercommands.WitherServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** WitherCommands starts with its commands, listeners, files and repeating task. */
class StartTest {

	@Test
	void firstStartWritesItsFilesAndLaterStartsKeepThem() throws Exception {
		WitherServer server = new WitherServer();
		// An unreachable update check server is reported, but the plug-in still enables.
		assertTrue(server.firstStart.contains("Unable to connect with the update check server"), server.firstStart);
		assertTrue(server.firstStart.contains("WitherCommands 1.0 activado"), server.firstStart);
		assertFalse(server.firstStart.contains("Error occurred while enabling"), server.firstStart);
		for (String name : Arrays.asList("config.yml", "es.yml", "jugadores.yml", "warps.yml", "reportes.yml")) {
			assertTrue(server.file("plugins/WitherCommands/" + name).toFile().exists(), name);
		}
		server.set("config.yml", "servernombre", "Otro");
		// %stringvariable% takes the player's name and %stringvariable2% the server name from
		// config.yml, as the expected broadcast shows.
		server.set("es.yml", "welcomemessage", "Hola %stringvariable% en %stringvariable2%");
		String out = server.run("join Steve");
		assertTrue(out.contains("[broadcast] Hola Steve en Otro"), out);
		File config = server.file("plugins/WitherCommands/config.yml").toFile();
		// After the first start, FirstTime is written back as false.
		assertEquals("false", YamlConfiguration.loadConfiguration(config).getString("FirstTime"));
	}

	@Test
	void aShopSignWrittenOnTheFirstStartShowsTheAbbreviationAndSells() throws Exception {
		// The shop sign is written during the first start itself, so its abbreviation must already
		// be in place by then.
		WitherServer server = new WitherServer("join Lola", "op Lola", "Lola /economia set Lola 10", "sign Lola [WitherShop]||5|DIAMOND",
				"click Lola right", "state Lola");
		has(server.firstStart, "[sign] §1[WitherShop] | §a.::-------::. | §25§4 MO | §4DIAMOND", "Has comprado §4DIAMOND por 5 MO",
				"state Lola inventory [DIAMOND x1]");
	}

	@Test
	void everyCommandOfPluginYmlHasItsExecutor() throws Exception {
		WitherServer server = new WitherServer();
		YamlConfiguration pluginYml = YamlConfiguration.loadConfiguration(new File("src/main/resources/plugin.yml"));
		// Each top-level key under commands becomes one console line, so every declared command is
		// called bare from the console.
		String[] lines = pluginYml.getConfigurationSection("commands").getKeys(false).toArray(new String[0]);
		String out = server.run(lines);
		// A command without an executor falls back to the plug-in, which answers with the usage;
		// every executor answers a bare call itself.
		assertFalse(out.contains("[console] /"), out);
		assertFalse(out.contains("Unknown command"), out);
	}

	@Test
	void announcerBroadcastsTheListInTurnWhileActive() throws Exception {
		WitherServer server = new WitherServer();
		// With a delay of 1 and two items, the wait of 8 must show the list going back to uno
		// after dos.
		server.set("config.yml", "anuncios.delay", 1, "anuncios.anuncioslist", Arrays.asList("uno", "dos"));
		String out = server.run("wait 8");
		assertTrue(out.contains("[broadcast] §6[Anuncio] §runo\n[broadcast] §6[Anuncio] §rdos\n[broadcast] §6[Anuncio] §runo\n"), out);
		server.set("config.yml", "anuncios.activado", "false");
		// Once anuncios.activado is false, a further wait brings no announcement.
		assertFalse(server.run("wait 4").contains("[Anuncio]"));
	}

	@Test
	void aPlayerWhoStaysStillIsMarkedAfkAndMovingClearsIt() throws Exception {
		WitherServer server = new WitherServer();
		// With the announcer off, the output holds only the AFK messages, and a detection time of
		// 1 marks Steve within the wait of 10.
		server.set("config.yml", "comandos.afk.tiempodeteccion", 1, "anuncios.activado", "false");
		String out = server.run("join Steve", "join Alex", "wait 10", "move Steve 1 64 0");
		assertTrue(out.contains("[Steve] (action bar) §6[§bINFO§6] Ahora estas AFK"), out);
		assertTrue(out.contains("[Alex] (action bar) §6[§bINFO§6] Steve esta AFK"), out);
		// The "no longer AFK" notice must come after the "is AFK" one, since Steve moves only
		// after the wait.
		assertTrue(out.indexOf("[Steve] (action bar) §6[§bINFO§6] Ya no estas AFK") > out.indexOf("Steve esta AFK"), out);
		assertTrue(out.contains("[Alex] (action bar) §6[§bINFO§6] Steve ya no esta AFK"), out);
	}

	@Test
	void aboutPanelGoesToPlayers() throws Exception {
		String out = new WitherServer().run("join Steve", "Steve /withercommands", "withercommands");
		assertTrue(out.contains("[Steve] §6WitherCommands 1.0\n"), out);
		assertTrue(out.contains("[Steve] §aEsta es la ultima version de WitherCommands"), out);
		// The bare console call gets the refusal, not the panel.
		assertTrue(out.contains("Este comando no se puede usar desde la consola"), out);
	}
}
