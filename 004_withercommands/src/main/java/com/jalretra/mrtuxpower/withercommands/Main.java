/*
 * Bootstraps the plugin when the server enables it, preparing the data folder, then wiring command
 * executors and event listeners, and finally starting a repeating task. onEnable first ensures
 * config.yml and es.yml exist and records the plugin version in a static field that the startup
 * and shutdown banners read. If the update check reports true, it fetches the published version
 * and prints it beside the current one. After registering every command and listener, it creates
 * the empty YAML stores for players, warps and reports if they are missing. It then schedules one
 * repeating task that calls the movement check and the announcer.
 */
package com.jalretra.mrtuxpower.withercommands;

import com.jalretra.mrtuxpower.withercommands.commands.AFK;
import com.jalretra.mrtuxpower.withercommands.commands.Acercade;
import com.jalretra.mrtuxpower.withercommands.commands.Anunciar;
import com.jalretra.mrtuxpower.withercommands.commands.Apagar;
import com.jalretra.mrtuxpower.withercommands.commands.Atp;
import com.jalretra.mrtuxpower.withercommands.commands.Atras;
import com.jalretra.mrtuxpower.withercommands.commands.Ayuda;
import com.jalretra.mrtuxpower.withercommands.commands.AyudaAdmin;
import com.jalretra.mrtuxpower.withercommands.commands.AyudaAdminRespuesta;
import com.jalretra.mrtuxpower.withercommands.commands.Cabeza;
import com.jalretra.mrtuxpower.withercommands.commands.Cama;
import com.jalretra.mrtuxpower.withercommands.commands.Casa;
import com.jalretra.mrtuxpower.withercommands.commands.Comida;
import com.jalretra.mrtuxpower.withercommands.commands.Delcasa;
import com.jalretra.mrtuxpower.withercommands.commands.Delwarp;
import com.jalretra.mrtuxpower.withercommands.commands.Dinero;
import com.jalretra.mrtuxpower.withercommands.commands.Economia;
import com.jalretra.mrtuxpower.withercommands.commands.EliminarReportes;
import com.jalretra.mrtuxpower.withercommands.commands.Enderchest;
import com.jalretra.mrtuxpower.withercommands.commands.FakeDisconnect;
import com.jalretra.mrtuxpower.withercommands.commands.FakeLogin;
import com.jalretra.mrtuxpower.withercommands.commands.Fop;
import com.jalretra.mrtuxpower.withercommands.commands.GM;
import com.jalretra.mrtuxpower.withercommands.commands.Hora;
import com.jalretra.mrtuxpower.withercommands.commands.InfoJugador;
import com.jalretra.mrtuxpower.withercommands.commands.Inventario;
import com.jalretra.mrtuxpower.withercommands.commands.ItemRenombrar;
import com.jalretra.mrtuxpower.withercommands.commands.LeerReportes;
import com.jalretra.mrtuxpower.withercommands.commands.Limpiar;
import com.jalretra.mrtuxpower.withercommands.commands.LimpiarChat;
import com.jalretra.mrtuxpower.withercommands.commands.Lobby;
import com.jalretra.mrtuxpower.withercommands.commands.Motd;
import com.jalretra.mrtuxpower.withercommands.commands.Msg;
import com.jalretra.mrtuxpower.withercommands.commands.Nick;
import com.jalretra.mrtuxpower.withercommands.commands.Pagar;
import com.jalretra.mrtuxpower.withercommands.commands.Ping;
import com.jalretra.mrtuxpower.withercommands.commands.Reparar;
import com.jalretra.mrtuxpower.withercommands.commands.Reportar;
import com.jalretra.mrtuxpower.withercommands.commands.SelWarp;
import com.jalretra.mrtuxpower.withercommands.commands.Selcasa;
import com.jalretra.mrtuxpower.withercommands.commands.SetLobby;
import com.jalretra.mrtuxpower.withercommands.commands.Sombrero;
import com.jalretra.mrtuxpower.withercommands.commands.Staff;
import com.jalretra.mrtuxpower.withercommands.commands.Suicidar;
import com.jalretra.mrtuxpower.withercommands.commands.Tp;
import com.jalretra.mrtuxpower.withercommands.commands.Tpa;
import com.jalretra.mrtuxpower.withercommands.commands.Tpaceptar;
import com.jalretra.mrtuxpower.withercommands.commands.Tpt;
import com.jalretra.mrtuxpower.withercommands.commands.UUID;
import com.jalretra.mrtuxpower.withercommands.commands.Vandar;
import com.jalretra.mrtuxpower.withercommands.commands.Vanish;
import com.jalretra.mrtuxpower.withercommands.commands.Vida;
import com.jalretra.mrtuxpower.withercommands.commands.Volar;
import com.jalretra.mrtuxpower.withercommands.commands.Vvolar;
import com.jalretra.mrtuxpower.withercommands.commands.Warp;
import com.jalretra.mrtuxpower.withercommands.listeners.CartelTienda;
import com.jalretra.mrtuxpower.withercommands.listeners.Cartelescolores;
import com.jalretra.mrtuxpower.withercommands.listeners.ChatPrefijos;
import com.jalretra.mrtuxpower.withercommands.listeners.Colorchat;
import com.jalretra.mrtuxpower.withercommands.listeners.CommandBlock;
import com.jalretra.mrtuxpower.withercommands.listeners.MensajeMuerte;
import com.jalretra.mrtuxpower.withercommands.listeners.Mensajes;
import com.jalretra.mrtuxpower.withercommands.listeners.PlayerMoving;
import com.jalretra.mrtuxpower.withercommands.listeners.Staffonline;
import com.jalretra.mrtuxpower.withercommands.listeners.VanishCheck;
import com.jalretra.mrtuxpower.withercommands.listeners.WordBlocker;
import com.jalretra.mrtuxpower.withercommands.util.Announcer;
import com.jalretra.mrtuxpower.withercommands.util.CheckUpdates;
import com.jalretra.mrtuxpower.withercommands.util.JsonGet;
import com.jalretra.mrtuxpower.withercommands.util.PlayerMovingCheck;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {
	/**
	 * Shared through static access and empty until onEnable assigns it from the plugin
	 * description, so code that reads it before enabling sees an empty string.
	 */
	public static String version = "";

	@Override
	public void onEnable() {
		// Only the presence of config.yml is tested, so es.yml is written only in this branch; if
		// config.yml exists but es.yml was deleted, es.yml is not restored.
		File config = new File(getDataFolder() + File.separator + "config.yml");
		if(!config.exists()) {
			// Marks the defaults as copied in memory; saveDefaultConfig then writes the bundled
			// config.yml to disk only when no file is there.
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
			// The false flag keeps an existing es.yml from being overwritten; saving a resource
			// also creates the data folder, which the later createNewFile calls depend on.
			saveResource("es.yml", false);
			getLogger().info("No se han encontrado archivos de configuracion, se han creado unos nuevos");
		}

		// Read from the plugin description before the update check, so the printed current version
		// is already set.
		version = getDescription().getVersion();
		
		// The fetch below happens only when this check returns true; any exception from the fetch
		// is caught and reduced to a single console line, so enabling continues.
		if (CheckUpdates.checkups() == true){
			JsonGet jp = new JsonGet();
			try {
				
				System.out.println( "\u001b[31m Actualizacion de WitherCommands a la version "+jp.ParseJsonString("version", "https://updates.example/plugins/withercommands/versions/latest/version.json") + " disponible\u001b");
				System.out.println( "\u001b[31m                   Version actual: "+version+"\u001b");
			} catch (Exception e) {
				System.out.println("Unable to connect with the update check server");
			}
		}
		
		// Each name must be declared in the plugin descriptor, because getCommand returns null for
		// an undeclared command and setExecutor would then throw, stopping the rest of onEnable.
		// Every executor receives this plugin instance so it can reach the configuration and data
		// folder.
		getCommand("comida").setExecutor(new Comida(this));
		getCommand("suicidar").setExecutor(new Suicidar(this));
		getCommand("withercommands").setExecutor(new Acercade(this));
		getCommand("sombrero").setExecutor(new Sombrero(this));
		getCommand("vida").setExecutor(new Vida(this));
		getCommand("reparar").setExecutor(new Reparar(this));
		getCommand("lobby").setExecutor(new Lobby(this));
		getCommand("cama").setExecutor(new Cama(this));
		getCommand("setlobby").setExecutor(new SetLobby(this));
		getCommand("volar").setExecutor(new Volar(this));
		getCommand("tp").setExecutor(new Tp(this));
		getCommand("adioschat").setExecutor(new LimpiarChat(this));
		getCommand("msg").setExecutor(new Msg(this));
		getCommand("anunciar").setExecutor(new Anunciar(this));
		getCommand("inventario").setExecutor(new Inventario(this));
		getCommand("limpiar").setExecutor(new Limpiar(this));
		getCommand("tpt").setExecutor(new Tpt(this));
		getCommand("enderchest").setExecutor(new Enderchest(this));
		getCommand("cabeza").setExecutor(new Cabeza(this));
		getCommand("hora").setExecutor(new Hora(this));
		getCommand("renombrar").setExecutor(new ItemRenombrar(this));
		getCommand("dinero").setExecutor(new Dinero(this));
		getCommand("economia").setExecutor(new Economia(this));
		getCommand("pagar").setExecutor(new Pagar(this));
		// fdisc, flogin and fop are registered here like the other commands; their names are bound
		// to executors, not to listeners.
		getCommand("fdisc").setExecutor(new FakeDisconnect(this));
		getCommand("flogin").setExecutor(new FakeLogin(this));
		getCommand("fop").setExecutor(new Fop(this));
		getCommand("selcasa").setExecutor(new Selcasa(this));
		getCommand("casa").setExecutor(new Casa(this));
		getCommand("selwarp").setExecutor(new SelWarp(this));
		getCommand("delcasa").setExecutor(new Delcasa(this));
		getCommand("warp").setExecutor(new Warp(this));
		getCommand("delwarp").setExecutor(new Delwarp(this));
		getCommand("vvolar").setExecutor(new Vvolar(this));
		getCommand("vandar").setExecutor(new Vandar(this));
		getCommand("ayuda").setExecutor(new Ayuda(this));
		getCommand("uuid").setExecutor(new UUID(this));
		getCommand("nick").setExecutor(new Nick(this));
		getCommand("atras").setExecutor(new Atras(this));
		getCommand("tpa").setExecutor(new Tpa(this));
		getCommand("tpaceptar").setExecutor(new Tpaceptar(this));
		getCommand("gm").setExecutor(new GM(this));
		getCommand("apagar").setExecutor(new Apagar(this));
		getCommand("ayudaadmin").setExecutor(new AyudaAdmin(this));
		getCommand("respuestaadmin").setExecutor(new AyudaAdminRespuesta(this));
		getCommand("reportar").setExecutor(new Reportar(this));
		getCommand("leerreportes").setExecutor(new LeerReportes(this));
		getCommand("borrarreportes").setExecutor(new EliminarReportes(this));
		getCommand("staff").setExecutor(new Staff(this));
		getCommand("motd").setExecutor(new Motd(this));
		getCommand("infojugador").setExecutor(new InfoJugador(this));
		getCommand("vanish").setExecutor(new Vanish(this));
		getCommand("ping").setExecutor(new Ping(this));
		getCommand("afk").setExecutor(new AFK(this));
		getCommand("atp").setExecutor(new Atp(this));

		// Listeners are built without a plugin reference, so any state they need must come from
		// static access rather than this instance.
		getServer().getPluginManager().registerEvents(new Colorchat(), this);
		getServer().getPluginManager().registerEvents(new Cartelescolores(), this);
		getServer().getPluginManager().registerEvents(new Mensajes(), this);
		getServer().getPluginManager().registerEvents(new Staffonline(), this);
		getServer().getPluginManager().registerEvents(new ChatPrefijos(), this);
		getServer().getPluginManager().registerEvents(new CartelTienda(), this);
		getServer().getPluginManager().registerEvents(new MensajeMuerte(), this);
		getServer().getPluginManager().registerEvents(new VanishCheck(), this);
		getServer().getPluginManager().registerEvents(new CommandBlock(), this);
		getServer().getPluginManager().registerEvents(new PlayerMoving(), this);
		getServer().getPluginManager().registerEvents(new WordBlocker(), this);


		// Player, warp and report stores are created as empty files only when absent, so existing
		// data is never truncated. The data folder is guaranteed to exist only if an earlier step
		// created it, otherwise createNewFile throws IOException.
		File jugadores = new File(getDataFolder(),"jugadores.yml");
		if (!jugadores.exists()){
			try {
				jugadores.createNewFile();
				getLogger().info("No se han encontrado archivos de configuracion, se han creado unos nuevos");
			} catch (IOException i) {
				getLogger().info("Error en la creacion de los archivos");
			}
		}

		// Same pattern as the player file: an existing warps.yml is left untouched.
		File warps = new File(getDataFolder(),"warps.yml");
		if (!warps.exists()){
			try {
				warps.createNewFile();
				getLogger().info("No se han encontrado archivos de configuracion, se han creado unos nuevos");
			} catch (IOException e) {
				getLogger().info("Error en la creacion de los archivos");
			}
		}

		// Same pattern again for reportes.yml; its error text differs slightly from the two blocks
		// above.
		File reportes = new File(getDataFolder(),"reportes.yml");
		if (!reportes.exists()){
			try {
				reportes.createNewFile();
				getLogger().info("No se han encontrado archivos de configuracion, se han creado unos nuevos");
			} catch (IOException e) {
				getLogger().info("Error en la creacion de archivos");
			}
		}
		// Blank lines surround the colored activation banner, which includes the version read
		// earlier.
		System.out.println("");
		System.out.println("\u001b[33m#\u001b[32m WitherCommands "+version+" activado \u001b\u001b");
		System.out.println("");
		System.out.println("");

		// The Runnable runs on the main server thread, first after 60 ticks and then every 40
		// ticks; at the nominal 20 ticks per second that is a 3 second delay and a 2 second
		// period. The task id is not stored, so nothing here cancels it explicitly.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// A new checker object is created on every run, so it carries no instance state
				// between runs; the announcer is called statically right after it in the same
				// tick.
				PlayerMovingCheck PMC = new PlayerMovingCheck();
				PMC.Check();
				Announcer.Announce();
			}
		}, 60l, 40l);

	}

	/**
	 * Only prints the deactivation banner; no files are saved and no tasks are cancelled here, so
	 * anything that must be persisted has to be written when it changes.
	 */
	@Override
	public void onDisable() {
		System.out.println("");
		System.out.println("\u001b[33m#\u001b[31m WitherCommands "+version+" desactivado\u001b\u001b");
		System.out.println("");
		System.out.println("");
	}
}
