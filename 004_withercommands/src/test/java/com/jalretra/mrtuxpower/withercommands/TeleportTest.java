/*
 * Checks the WitherCommands teleport commands: to players and to coordinates, requests, bringing
 * everyone, exact position and facing, going back, the lobby, beds, homes, warps and the return
 * after death. Positions are read from each player's state line. Several tests repeat a run with
 * SQL.password changed to show that going back and home limits report no success while the
 * database cannot be reached.
 */
package com.jalretra.mrtuxpower.withercommands;

import static com.jalretra.mrtuxpower.withercommands.WitherServer.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Teleports, homes, warps, the lobby and going back, with the lastloc column in MariaDB. */
class TeleportTest {

	@Test
	void tpToPlayersAndCoordinatesFromPlayersAndTheConsole() throws Exception {
		// Alex and Bob are moved first, so each teleport has a distinct place to check.
		String out = new WitherServer().run("op Steve", "join Steve", "join Alex", "join Bob", "move Alex 10 64 10", "move Bob 20 70 20",
				"Steve /tp Alex", "state Steve", "Steve /tp Alex Bob", "state Alex", "Steve /tp 100 70 -5", "state Steve",
				"Steve /tp Bob 1 2 3", "state Bob", "Steve /tp 0 64 -25555556", "Steve /tp a b c", "tp Bob Alex", "state Bob", "tp Bob",
				"Alex /tp Steve");
		has(out, "[Steve] (action bar) §6[§bINFO§6] Has sido teletransportado hacia Alex", "state Steve location world 10.0 64.0 10.0",
				"Has teletransportado a Alex hacia Bob", "state Alex location world 20.0 70.0 20.0", "Has sido teletransportado a 100, 70, -5",
				"state Steve location world 100.0 70.0 -5.0", "state Bob location world 1.0 2.0 3.0",
				"/tp 0 64 -25555556\n[Steve] (action bar) §6[§4ERROR§6] Coordenadas no validas",
				"/tp a b c\n[Steve] (action bar) §6[§4ERROR§6] Coordenadas no validas",
				"§6[§bINFO§6] Has teletransportado a Bob hacia Alex", "state Bob location world 20.0 70.0 20.0", "Usa /tp <jugador1> <jugador2>",
				"[Alex] (action bar) §6[§4ERROR§6] No tienes permiso para hacer esto");
	}

	@Test
	void tpaReachesThePlayerAndAcceptingBringsTheRequester() throws Exception {
		WitherServer server = new WitherServer();
		// A tpa cooldown of 30 makes Steve's second request wait.
		server.set("config.yml", "comandos.tpa.cuentaatras.tiempo", 30);
		// Alex accepts before any request and gets the "no requests" error; after Steve's request,
		// accepting moves Steve to Alex at 10 64 10.
		String out = server.run("join Steve", "join Alex", "perm Steve withercommands.tpa", "perm Alex withercommands.tpa",
				"perm Alex withercommands.tpaceptar", "move Alex 10 64 10", "Alex /tpaceptar", "Steve /tpa Alex", "Alex /tpaceptar", "state Steve",
				"Steve /tpa Alex");
		has(out, "[Alex] (action bar) §6[§4ERROR§6] No tienes peticiones de teletransporte", "[Alex] Steve quiere teletransportarse hacia ti",
				"[Steve] (action bar) §6[§bINFO§6] Peticion de teletransporte enviada a Alex", "state Steve location world 10.0 64.0 10.0",
				"[Steve] (action bar) §6[§4ERROR§6] Espera ");
	}

	@Test
	void tptBringsEveryoneAndAtrasTakesThemBack() throws Exception {
		// move with five numbers also sets yaw and pitch, so /atras must restore facing as well as
		// position.
		String out = new WitherServer().run("op Steve", "op Alex", "join Steve", "join Alex", "move Steve 5 64 5", "move Alex 10 64 10 30 15",
				"Steve /tpt", "state Alex", "Alex /atras", "state Alex");
		has(out, "Todos los jugadores han sido teletransportados hacia ti", "state Alex location world 5.0 64.0 5.0",
				"state Alex location world 10.0 64.0 10.0 yaw 30.0 pitch 15.0");
	}

	@Test
	void atpSetsPositionAndFacingWithinRange() throws Exception {
		// The console form takes the player first; a yaw of 200 is refused, so no state line shows
		// it.
		String out = new WitherServer().run("op Steve", "join Steve", "join Alex", "Steve /atp 10 70 10 90 45", "state Steve",
				"Steve /atp Alex 1 65 2 -90 -10", "state Alex", "atp Alex 5 66 5 10 20", "state Alex", "Steve /atp 0 64 0 200 0", "state Steve");
		has(out, "state Steve location world 10.0 70.0 10.0 yaw 90.0 pitch 45.0", "state Alex location world 1.0 65.0 2.0 yaw -90.0 pitch -10.0",
				"state Alex location world 5.0 66.0 5.0 yaw 10.0 pitch 20.0", "Coordenadas no validas");
		assertFalse(out.contains("yaw 200.0"), out);
	}

	@Test
	void atrasGoesBackWithYawThenPitchOnEveryPath() throws Exception {
		WitherServer server = new WitherServer();
		server.set("config.yml", "comandos.lobby.cuentaatras.tiempo", 2);
		// Steve's second /atras right after the first gets the wait message; after a wait of 3 he
		// can go back again.
		String out = server.run("op Steve", "join Steve", "join Alex", "move Steve 5 64 5 30 10", "Steve /tp 100 64 100", "Steve /atras",
				"state Steve", "Steve /atras", "wait 3", "Steve /tp 100 64 100", "Steve /atras", "state Steve",
				"move Alex 7 64 7 -45 12.5", "Steve /tp Alex 50 64 50", "atras Alex", "state Alex",
				"Steve /tp Alex 50 64 50", "Steve /atras Alex", "state Alex");
		String back = "location world 5.0 64.0 5.0 yaw 30.0 pitch 10.0";
		// The same back position appears at least twice for Steve, once for each successful
		// /atras.
		assertTrue(out.indexOf("state Steve " + back) != out.lastIndexOf("state Steve " + back), out);
		has(out, "[Steve] (action bar) §6[§4ERROR§6] Espera ", "Has vuelto a tu ultima ubicacion");
		// Three parts means Alex's recorded position appears exactly twice: once back through the
		// console form and once through Steve's /atras Alex.
		assertTrue(out.split("state Alex location world 7.0 64.0 7.0 yaw -45.0 pitch 12.5").length == 3, out);
		server.set("config.yml", "SQL.password", "otra");
		String down = server.run("op Steve", "join Steve", "join Alex", "Steve /atras", "Steve /atras Alex", "atras Alex");
		// With the database unreachable, none of the three forms reports a return.
		assertFalse(down.contains("Has vuelto") || down.contains("Has devuelto"), down);
	}

	@Test
	void lobbyIsSetVisitedAndWhereFirstJoinsLand() throws Exception {
		WitherServer server = new WitherServer();
		server.set("config.yml", "comandos.lobby.cuentaatras.tiempo", 30);
		// The second /lobby falls within the cooldown of 30 and gets the wait message; Steve and
		// then the console each send Alex to the lobby.
		String out = server.run("op Steve", "join Steve", "join Alex", "move Steve 7 70 7 90 0", "Steve /setlobby", "move Steve 0 64 0",
				"Steve /lobby", "state Steve", "Steve /lobby", "Steve /lobby Alex", "state Alex", "move Alex 1 64 1", "lobby Alex",
				"state Alex", "join Carl", "state Carl");
		has(out, "Lobby establecido en 7, 70, 7", "[Steve] (action bar) §6[§bINFO§6] Has enviado a Alex al lobby",
				"state Steve location world 7.0 70.0 7.0", "Espera ",
				"state Carl location world 7.0 70.0 7.0");
		// Alex's lobby position appears exactly twice, once from /lobby Alex and once from the
		// console.
		assertTrue(out.split("state Alex location world 7.0 70.0 7.0").length == 3, out);
	}

	@Test
	void camaGoesToTheBedSpawn() throws Exception {
		// /cama before any bed is refused; bed Steve records his spawn at 3 64 3.
		String out = new WitherServer().run("op Steve", "join Steve", "Steve /cama", "move Steve 3 64 3", "bed Steve", "move Steve 50 64 50",
				"Steve /cama", "state Steve");
		has(out, "No tienes una cama establecida", "Has sido teletransportado a tu cama", "state Steve location world 3.0 64.0 3.0");
	}

	@Test
	void homesAreSavedListedVisitedAndRemoved() throws Exception {
		WitherServer server = new WitherServer();
		server.set("config.yml", "comandos.casa.cuentaatras.tiempo", 30);
		// The second /selcasa uno is refused as existing, a,b is refused for its comma, and cuatro
		// is refused as a fourth home; /casa dos right after /casa uno hits the cooldown of 30.
		String out = server.run("op Steve", "join Steve", "move Steve 1 64 1 -45 12.5", "Steve /selcasa uno", "move Steve 2 64 2",
				"Steve /selcasa uno", "Steve /selcasa a,b", "Steve /selcasa dos", "Steve /selcasa tres", "Steve /selcasa cuatro",
				"Steve /casa", "Steve /casa zzz", "move Steve 9 64 9", "Steve /casa uno", "state Steve", "Steve /casa dos",
				"Steve /delcasa dos", "Steve /delcasa zzz", "Steve /casa");
		has(out, "La casa uno ha sido creada", "Ya tienes una casa con ese nombre", "El nombre de la casa no puede ser \"a\" ni tener comas",
				"No puedes tener mas de tres casas", "Tus casas:  uno, dos, tres", "Has sido teletransportado a la casa uno",
				"state Steve location world 1.0 64.0 1.0 yaw -45.0 pitch 12.5", "Espera ", "/casa zzz\n[Steve] (action bar) §6[§4ERROR§6] Esa casa no existe", "/delcasa zzz\n[Steve] (action bar) §6[§4ERROR§6] Esa casa no existe",
				"La casa dos ha sido borrada", "Tus casas:  uno,  tres");
		server.set("config.yml", "SQL.password", "otra");
		// With the database unreachable, a fifth home is not answered with the three-home limit.
		String down = server.run("op Steve", "join Steve", "Steve /selcasa cinco");
		assertFalse(down.contains("No puedes tener mas de tres casas"), down);
	}

	@Test
	void warpsAreSavedListedVisitedSentAndRemoved() throws Exception {
		// Warps: a duplicate name is refused, a bare /warp lists them, a warp can be visited or
		// used to send Alex, and after deletion it no longer exists.
		String out = new WitherServer().run("op Steve", "join Steve", "join Alex", "move Steve 4 64 4", "Steve /selwarp plaza",
				"Steve /selwarp plaza", "move Steve 0 64 0", "Steve /warp", "Steve /warp plaza", "state Steve", "Steve /warp plaza Alex",
				"state Alex", "Steve /warp nada", "Steve /delwarp plaza", "Steve /warp plaza", "Steve /delwarp plaza");
		has(out, "El warp plaza ha sido guardado", "Ya existe un warp con ese nombre", "Warps: plaza", "Has sido teletransportado al warp plaza",
				"state Steve location world 4.0 64.0 4.0", "Has enviado a Alex al warp plaza", "state Alex location world 4.0 64.0 4.0",
				"Ese warp no existe", "El warp plaza ha sido borrado");
	}

	@Test
	void deathIsAnnouncedAndAtrasReturnsThere() throws Exception {
		WitherServer server = new WitherServer();
		// After dying, Steve's state shows 0 64 0, and /atras takes him back to 8 64 8, where he
		// died.
		String out = server.run("op Steve", "join Steve", "join Alex", "move Steve 8 64 8", "die Steve", "state Steve", "Steve /atras",
				"state Steve");
		has(out, "[Alex] (action bar) §cSteve ha muerto", "[Steve] §6[§bINFO§6] Usa /atras para volver al lugar de tu muerte",
				"state Steve location world 0.0 64.0 0.0", "state Steve location world 8.0 64.0 8.0");
		// With muerte.mostrarmensajemuerte false, the death notice is gone.
		server.set("config.yml", "muerte.mostrarmensajemuerte", "false");
		assertFalse(server.run("join Steve", "die Steve").contains("ha muerto"));
	}
}
