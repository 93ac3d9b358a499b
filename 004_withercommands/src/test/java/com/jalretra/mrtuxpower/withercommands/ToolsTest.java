/*
 * Checks the WitherCommands commands that act on players and the server: on oneself, on another
 * player and from the console, along with the permission and cooldown errors. Most tests run one
 * long session and then look for every expected line in its output, so the order of the calls
 * decides which message each step must produce.
 */
package com.jalretra.mrtuxpower.withercommands;

import static com.jalretra.mrtuxpower.withercommands.WitherServer.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Player tools, moderation and server commands, as players and from the console. */
class ToolsTest {

	@Test
	void comidaAndVidaForOneselfOthersAndTheConsole() throws Exception {
		// Alex lacks op, so his /comida is refused; Steve's second /comida falls within the
		// cooldown, and the other forms leave food at 25 for all three players.
		String out = new WitherServer().run("op Steve", "join Steve", "join Alex", "join Bob", "Alex /comida", "Steve /comida", "Steve /comida",
				"Steve /comida Alex", "comida Bob", "state Steve", "state Alex", "state Bob", "join Carl", "op Carl", "Carl /vida", "Carl /vida",
				"Carl /vida Alex", "vida Steve", "state Carl");
		has(out, "[Alex] (action bar) §6[§4ERROR§6] No tienes permiso para hacer esto", "[Steve] (action bar) §6[§bINFO§6] Tu comida ha sido restaurada",
				"[Steve] (action bar) §6[§4ERROR§6] Espera ", "Has restaurado la comida de Alex", "Has restaurado la comida de Bob",
				"state Steve health 20.0 food 25", "state Alex health 20.0 food 25", "state Bob health 20.0 food 25",
				"[Carl] (action bar) §6[§bINFO§6] Tu vida ha sido restaurada", "[Carl] (action bar) §6[§4ERROR§6] Espera ",
				"[Carl] (action bar) §6[§bINFO§6] Has restaurado la vida de Alex", "Has restaurado la vida de Steve",
				// Vida restores health and leaves the food level as it was.
				"state Carl health 20.0 food 20");
	}

	@Test
	void suicideHatRepairRenameAndHeads() throws Exception {
		// give puts the item in the hand; /sombrero moves it to the helmet and empties the hand,
		// so the second call finds nothing to put on.
		String out = new WitherServer().run("op Steve", "join Steve", "join Alex", "Alex /suicidar", "give Steve DIAMOND", "Steve /sombrero",
				"state Steve", "Steve /sombrero", "give Alex STONE", "sombrero Alex", "state Alex", "give Steve DIAMOND_SWORD", "Steve /reparar",
				"Steve /renombrar &aEspada", "state Steve", "Steve /cabeza Notch", "Steve /limpiar", "give Steve SKULL_ITEM", "Steve /cabeza Notch",
				"state Steve");
		has(out, "[Steve] (action bar) §cAlex ha muerto", "[Alex] (action bar) §6[§bINFO§6] Te has suicidado", "[broadcast] Alex se ha suicidado",
				"state Steve hand AIR x0 helmet DIAMOND x1", "No tienes nada en la mano", "Has puesto un sombrero al jugador",
				"state Alex hand AIR x0 helmet STONE x1", "Tu herramienta ha sido reparada", "Objeto renombrado a §aEspada",
				"state Steve hand DIAMOND_SWORD x1 named §aEspada", "Necesitas una cabeza en la mano", "Ahora tienes la cabeza de Notch",
				"state Steve hand SKULL_ITEM x1 named Cabeza de Notch of Notch");
		// A stack like the one put on, elsewhere in the inventory, stays there.
		has(new WitherServer().run("join Steve", "op Steve", "give Steve STONE 64", "give Steve STONE 5", "Steve /sombrero", "state Steve"),
				"state Steve hand AIR x0 helmet STONE x64", "state Steve inventory [STONE x5]");
	}

	@Test
	void flightSpeedsAndGameModes() throws Exception {
		// Speeds are a tenth of the number given: /vvolar 5 gives flyspeed 0.5 and /vandar 3 gives
		// walkspeed 0.3, while 10 and 0 get the usage; the console's last calls leave Alex at 0.2
		// and 0.1.
		String out = new WitherServer().run("op Steve", "join Steve", "join Alex", "Alex /volar", "Alex /vvolar 2", "Steve /volar", "state Steve",
				"Steve /volar", "Steve /volar Alex", "state Alex", "volar Alex", "Steve /vvolar 5", "Steve /vvolar Alex 9", "vvolar Alex 2",
				"Steve /vvolar 10", "Steve /vandar 3", "Steve /vandar Alex 7", "vandar Alex 1", "Steve /vandar 0", "state Steve", "state Alex",
				"Steve /gm 1", "Steve /gm 3 Alex", "state Alex", "gm 2 Alex", "Steve /gm 7", "state Steve", "state Alex");
		has(out, "[Alex] (action bar) §6[§4ERROR§6] No tienes permiso", "state Steve flight true", "Modo vuelo desactivado",
				"Modo vuelo activado para Alex", "state Alex flight true", "Modo vuelo desactivado para Alex",
				"Velocidad de vuelo de Alex cambiada a 9", "Usa /vvolar <1-9>", "Usa /vandar <1-9>",
				"state Steve flight false flyspeed 0.5 walkspeed 0.3", "state Alex flight false flyspeed 0.2 walkspeed 0.1",
				"Tu modo de juego es ahora creativo", "[Steve] (action bar) §6[§bINFO§6] El modo de juego de Alex ha sido cambiado",
				"gamemode SPECTATOR", "Tu modo de juego es ahora aventura", "Usa /gm <0-3>",
				"gamemode CREATIVE", "gamemode ADVENTURE");
	}

	@Test
	void afkVanishAndPing() throws Exception {
		// /afk Alex and then the console's afk Alex toggle Alex on and off, and a bare console afk
		// gets the usage. Steve's /vanish hides him from Bob, who joins later, and the console's
		// vanish Steve shows him again.
		String out = new WitherServer().run("op Steve", "join Steve", "join Alex", "Steve /afk", "Steve /afk", "Steve /afk Alex", "afk Alex",
				"afk", "Steve /vanish", "join Bob", "state Bob", "vanish Steve", "state Alex", "Steve /ping", "Steve /ping Alex", "ping Alex");
		has(out, "[Alex] (action bar) §6[§bINFO§6] Steve esta AFK", "[Steve] (action bar) §6[§4ERROR§6] Espera ",
				"[Steve] (action bar) §6[§bINFO§6] Alex esta AFK", "[Steve] (action bar) §6[§bINFO§6] Alex ya no esta AFK", "Usa /afk <jugador>",
				"[Steve] (action bar) §6[§bINFO§6] El jugador ahora esta AFK", "El jugador ya no esta AFK\u001b[0m",
				"Ahora eres invisible", "[Alex] (action bar) §eSteve ha salido del servidor", "state Bob display Bob hidden [Steve]",
				"El jugador es ahora visible", "state Alex display Alex hidden []", "Tu ping es 0 ms", "El ping de Alex es 0 ms");
		WitherServer server = new WitherServer();
		server.set("config.yml", "comandos.afk.cuentaatras.tiempo", 3);
		// A toggle after the wait starts the cooldown again.
		has(server.run("op Steve", "join Steve", "Steve /afk", "wait 4", "Steve /afk", "Steve /afk"), "[Steve] (action bar) §6[§4ERROR§6] Espera ");
	}

	@Test
	void horaSetsTheTimeOfThePlayersWorld() throws Exception {
		String out = new WitherServer().run("op Steve", "join Steve", "Steve /hora amanecer", "Steve /hora mediodia", "Steve /hora anochecer",
				"Steve /hora noche");
		has(out, "Ha amanecido en world", "Es mediodia en world", "Ha anochecido en world", "Es de noche en world");
	}

	@Test
	void inventoriesAreOpenedAndClearedAndChatIsCleared() throws Exception {
		// Steve's own /limpiar and the console's limpiar Alex both leave empty inventories.
		String out = new WitherServer().run("op Steve", "join Steve", "join Alex", "give Alex DIAMOND 3", "Steve /inventario Alex", "state Steve",
				"Steve /enderchest", "state Steve", "Steve /enderchest Alex", "state Steve", "Steve /limpiar Alex", "state Alex",
				"give Steve STONE", "Steve /limpiar", "give Alex STONE", "limpiar Alex", "state Steve", "state Alex", "Steve /adioschat",
				"Steve /adioschat Alex");
		has(out, "Has abierto el inventario de Alex", "state Steve open Alex's inventory", "state Steve open Steve's ender chest",
				"Has abierto el cofre de ender de Alex", "state Steve open Alex's ender chest", "Has vaciado el inventario de Alex",
				"Has vaciado tu inventario", "state Steve inventory []", "state Alex inventory []", "El chat ha sido limpiado",
				"Has limpiado el chat de Alex");
		// Clearing the chat broadcasts at least 100 blank lines.
		assertTrue(out.split("\\[broadcast\\]  \n").length > 100, out);
	}

	@Test
	void messagesHelpReportsAndServerCommands() throws Exception {
		// /flogin and /fdisc announce Bob joining and leaving without him connecting, and /fop
		// makes Alex operator. /apagar kicks players with its reason and stops the server, so the
		// last /msg is never delivered.
		String out = new WitherServer().run("op Steve", "join Steve", "join Alex", "Steve /msg Alex hola que tal", "Alex /msg Steve hey",
				"Steve /anunciar Evento hoy", "Steve /ayuda 1", "Steve /ayuda x", "ayuda 2", "Alex /ayudaadmin ayuda por favor",
				"Steve /respuestaadmin Alex ya voy", "perm Alex withercommands.reportar", "Alex /reportar Bob usa fly", "Steve /leerreportes",
				"Steve /borrarreportes", "Steve /staff", "Steve /motd", "Steve /flogin Bob", "Steve /fdisc Bob", "Steve /fop Alex",
				"Steve /apagar Mantenimiento", "Steve /msg Alex no llega");
		has(out, "[Alex] §c[§9MSG§c] §eSteve§4 >> §ahola que tal", "[Steve] §c[§9MSG§c] §eSteve§4 >> §eAlex§4 >> §ahola que tal",
				"[broadcast] §6[Servidor]Evento hoy", "[Steve] §a/ayuda <pagina> - Muestra esta ayuda", "[Steve] §a/lobby - Vuelve al lobby",
				"[Steve] §6[§4ERROR§6] Usa /ayuda <pagina>", "&a/cama - Vuelve a tu cama", "[Steve] §6[§4HELP§6] [§4Alex§6] §bayuda por favor",
				"[Alex] §6[§3RESPONSE§6] [§4Steve§6] ya voy", "Tu reporte ha sido enviado", "[Steve] §cAlex§c >> §bBob §cusa fly",
				"Los reportes han sido borrados", "Staff conectado: Steve,", "[Steve] A Minecraft Server", "[Alex] (action bar) §eBob ha entrado al servidor",
				"[Alex] (action bar) §eBob ha salido del servidor", "[Alex] (action bar) §6[§bINFO§6] Ahora eres operador del servidor",
				"[Alex] kicked: Mantenimiento", "Stopping the server");
		assertFalse(out.contains("no llega"), out);
	}
}
