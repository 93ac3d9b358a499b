/*
 * Runs the WitherCommands plug-in through WitherServer sessions and checks joins, balances, shop
 * signs, nicknames, player info and chat against expected lines of output. Each test builds its
 * own WitherServer; set edits a file in the plug-in folder before the next run, and the expected
 * texts are handed to has. Tests that need the database unreachable change SQL.password and run
 * again.
 */
package com.jalretra.mrtuxpower.withercommands;

import static com.jalretra.mrtuxpower.withercommands.WitherServer.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Joins, money, shop signs, player data and chat, with the withercommands table in MariaDB. */
class EconomyChatTest {

	@Test
	void joinsAndQuitsAreAnnouncedAndAFirstJoinIsWelcomed() throws Exception {
		WitherServer server = new WitherServer();
		// oldpvp true goes with the attack speed checked below, and lobby.x 30 decides where the
		// first join lands.
		server.set("config.yml", "oldpvp", "true", "lobby.x", 30);
		// Steve joins, quits and rejoins, so the first-join welcome must appear once; the nick he
		// set before quitting is still shown after he comes back.
		String out = server.run("op Steve", "join Steve", "state Steve", "join Alex", "quit Alex", "Steve /nick Rojo", "quit Steve", "join Steve",
				"state Steve");
		has(out, "[Steve] (action bar) §eSteve ha entrado al servidor", "[broadcast] §6Bienvenido §eSteve §6a §eMi Servidor",
				"[Steve] §6[§bINFO§6] Usa /ayuda 1 para ver los comandos", "state Steve location world 30.0 64.0 0.0",
				"attackspeed 100.0", "[Steve] (action bar) §eAlex ha entrado al servidor", "[Steve] (action bar) §eAlex ha salido del servidor",
				"state Steve display #Rojo");
		// The server's own join line does not appear; only the action-bar notice does.
		assertFalse(out.contains("joined the game"), out);
		assertTrue(out.indexOf("Bienvenido §eSteve") == out.lastIndexOf("Bienvenido §eSteve"), out);
	}

	@Test
	void moneyIsShownSetResetAndPaid() throws Exception {
		WitherServer server = new WitherServer();
		// The end balances, 30 for Alex and 20 for Steve from a start of 50 and 0, show that a net
		// 20 moved across all the /pagar calls; /economia res then takes Alex to 0.
		String out = server.run("op Steve", "join Steve", "join Alex", "perm Alex withercommands.dinero", "Steve /economia set Alex 50",
				"Steve /dinero Alex", "Alex /dinero", "Alex /pagar Steve 20", "perm Alex withercommands.pagar", "Alex /pagar Steve 80",
				"Alex /pagar Steve -5", "Alex /pagar Steve 20", "Alex /dinero", "Steve /dinero", "Steve /economia res Alex", "Alex /dinero");
		has(out, "El dinero de Alex es ahora 50 Monedas", "[Steve] (action bar) §6[§bINFO§6] Alex tiene 50 Monedas",
				"[Alex] (action bar) §6[§bINFO§6] Tienes 50 Monedas", "No tienes suficiente dinero", "Has enviado 20 Monedas a Steve",
				"Has recibido 20 Monedas de Alex", "Tienes 30 Monedas", "Tienes 20 Monedas", "Tienes 0 Monedas");
		// With the database out of reach, no balance is said to be set.
		server.set("config.yml", "SQL.password", "otra");
		out = server.run("op Steve", "join Steve", "join Alex", "Steve /economia set Alex 50", "Steve /economia res Alex");
		assertFalse(out.contains("es ahora"), out);
	}

	@Test
	void shopSignsBuyAndSellForMoney() throws Exception {
		WitherServer server = new WitherServer();
		// The first sign is written before withercommands.carteltienda and is marked NOPERM; the
		// second becomes a shop whose third line is the price.
		String out = server.run("join Steve", "join Alex", "op Alex", "sign Steve [WitherShop]||10|diamond",
				"perm Steve withercommands.carteltienda", "sign Steve [WitherShop]||10|diamond", "click Alex right",
				"Alex /economia set Alex 700", "click Alex right", "click Alex left", "state Alex", "sign Steve [WitherTienda]||-5|diamond",
				"click Alex right", "click Alex left", "state Alex", "click Alex left", "Alex /dinero");
		// Worked balance: 700 − 10 for one diamond − 640 for a stack of 64, then + 5 for one sold
		// and + 315 (63 × 5) for the rest held in the hand, gives 370. The single diamond kept
		// elsewhere is not sold, so the last left click finds none in the hand.
		has(out, "[sign] §4[NOPERM] |  | 10 | diamond", "[sign] §1[WitherShop] | §a.::-------::. | §210§4 MO | §4diamond",
				"No tienes suficiente dinero", "Has comprado §4diamond por 10 MO", "Has comprado un stack de §4diamond por 640 MO",
				"state Alex inventory [DIAMOND x64, DIAMOND x1]", "[sign] §1[WitherShop] | §a.::SELL::. | §2-5§4 MO | §4diamond",
				"Has vendido §4diamond por 5 MO", "state Alex inventory [DIAMOND x1]", "No tienes §4diamond§a en tu mano para vender",
				"Tienes 370 Monedas");
		// The price is read whatever the length of the abbreviation.
		server.set("config.yml", "abreviatura", "Monedas");
		// Alex writes both signs himself after op, with no carteltienda permission granted.
		has(server.run("join Alex", "op Alex", "sign Alex [WitherShop]||10|diamond", "click Alex right", "sign Alex [WitherShop]||-5|diamond",
				"click Alex right"), "Has comprado §4diamond por 10 Monedas", "Has vendido §4diamond por 5 Monedas");
	}

	@Test
	void nickInfoAndUuidShowAPlayersData() throws Exception {
		// /nick with no argument restores the plain name, and a 17-letter nick is refused as too
		// long.
		String out = new WitherServer().run("op Steve", "join Steve", "join Alex", "Steve /nick &aVerde", "state Steve", "Steve /nick",
				"state Steve", "Steve /nick Alex Azul", "state Alex", "Steve /nick ABCDEFGHIJKLMNOPQ", "Steve /infojugador Alex",
				"Steve /uuid", "Steve /uuid Alex", "uuid Steve");
		has(out, "state Steve display #§aVerde§r", "state Steve display Steve", "state Alex display #Azul§r",
				"[Alex] (action bar) §6[§bINFO§6] Tu nick ahora es Azul", "[Steve] (action bar) §6[§bINFO§6] Has cambiado el nick de Alex",
				"El nick es demasiado largo",
				"Nombre: §eAlex", "UUID: §e36532b5e-c442-3dbb-a24c-c7e55d0f979a", "Conectado", "Primera conexion", "Ultima conexion",
				"Tu UUID es 5627dd98-e6be-3c21-b8a8-e92344183641", "La UUID de Alex es 36532b5e-c442-3dbb-a24c-c7e55d0f979a",
				"La UUID de Steve es 5627dd98-e6be-3c21-b8a8-e92344183641");
	}

	@Test
	void chatIsPrefixedColouredMaskedAndHeldToItsCooldown() throws Exception {
		WitherServer server = new WitherServer();
		// chatprefijos turns on the prefix read from permissions.yml, and a cooldown of 30 makes
		// Steve's second message wait.
		server.set("config.yml", "chatprefijos", "true", "comandos.chat.cuentaatras.tiempo", 30);
		Files.createDirectories(server.file("plugins/PermissionsEx"));
		// Only Steve gets a prefix, so Alex's chat line starts with an empty one, hence the two
		// spaces after [chat].
		Files.write(server.file("plugins/PermissionsEx/permissions.yml"), Arrays.asList("users:", "  Steve:", "    prefix: '&c[Admin]'"));
		// Alex lacks coloreschat and cartelescolores, so the '&a' in his chat and the '&1' on his
		// sign stay literal.
		String out = server.run("join Steve", "join Alex", "perm Steve withercommands.coloreschat", "Steve &ahola tonto", "Steve otra vez",
				"perm Alex withercommands.nick", "Alex /nick Azul", "Alex &ahola", "Alex /pl", "perm Steve withercommands.cartelescolores", "sign Steve &1uno|dos||", "sign Alex &1uno|||");
		has(out, "[chat] §c[Admin] Steve§c >> §f§ahola *****", "[Steve] (action bar) §6[§4ERROR§6] §cEspera §6",
				"[chat]  #Azul§c >> §f&ahola", "[Alex] (action bar) §6[§4ERROR§6] No tienes permiso para hacer esto", "[sign] §1uno | dos |  | ",
				"[sign] &1uno |  |  | ");
		// The name in chat is the nick as the table holds it, read at each message.
		assertFalse(out.contains("otra vez"), out);
		// Alex's /pl is stopped with the plug-in's permission error before the server logs it as
		// issued.
		assertFalse(out.contains("Alex issued server command: /pl"), out);
		server.set("config.yml", "chatprefijos", "false");
		// With prefixes off, chat uses the server's plain format, and the cooldown still held in
		// config.yml still applies to the second message.
		has(server.run("join Steve", "Steve uno", "Steve dos"), "[chat] <Steve> uno", "Espera §6");
	}

	@Test
	void staffAreAnnouncedAndShownTheReports() throws Exception {
		// Steve gets both staff permissions before he joins, so his join is broadcast and makes
		// him run /leerreportes, which lists the report Alex filed about Bob.
		String out = new WitherServer().run("join Alex", "op Alex", "Alex /reportar Bob insultos", "perm Steve withercommands.staff",
				"perm Steve withercommands.leerreporte", "join Steve");
		has(out, "[broadcast] §bSteve del staff se ha conectado", "Steve issued server command: /leerreportes", "Reportes pendientes", "insultos");
	}
}
