// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * The stand-in server's console. Started in a server folder, it loads plugins/*.jar (or the jars
 * and class folders named as arguments), enables them, and reads typed lines until stop or the end
 * of input: a console command, or a verb that does what a game client would (see the README).
 */
public class Main {
	private static final Server server = new Server();
	private static Block lastSign;

	public static void main(String[] args) throws Exception {
		Bukkit.setServer(server);
		List<File> sources = new ArrayList<>();
		for (String arg : args) {
			sources.add(new File(arg));
		}
		// Named arguments replace the plugins folder, unlike CraftBukkit, whose arguments are
		// options such as the plugins folder's path.
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (args.length == 0 && jars != null) {
			// Plug-ins load in file-name order only, while CraftBukkit orders them by depend and
			// softdepend.
			Arrays.sort(jars);
			sources.addAll(Arrays.asList(jars));
		}
		for (File source : sources) {
			try {
				JavaPlugin plugin = JavaPluginLoader.load(source);
				server.getPluginManager().addPlugin(plugin);
				for (java.util.Map.Entry<String, ConfigurationSection> c : plugin.getDescription().getCommands().entrySet()) {
					String usage = c.getValue().getString("usage");
					server.registerCommand(new PluginCommand(c.getKey(), usage == null ? "" : usage, c.getValue().getStringList("aliases"), plugin));
				}
			} catch (Exception e) {
				Server.print("Could not load " + source + ": " + e);
			}
		}
		for (Plugin plugin : server.getPluginManager().getPlugins()) {
			Server.print("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
			try {
				plugin.setEnabled(true);
			} catch (Throwable e) {
				Server.print("Error occurred while enabling " + plugin.getName());
				e.printStackTrace(System.out);
				server.getPluginManager().disablePlugin(plugin);
			}
		}
		Server.print("Done: the server reads typed lines");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (server.isRunning() && (line = in.readLine()) != null) {
			// Time advances only around each typed line and during wait, unlike the real server,
			// whose loop ticks 20 times a second without pause.
			server.tick();
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#")) {
				try {
					handle(line);
				} catch (RuntimeException e) {
					Server.print("Error in line '" + line + "': " + e);
					e.printStackTrace(System.out);
				}
			}
			server.tick();
		}
		Server.print("Stopping the server");
		for (Player player : server.getOnlinePlayers()) {
			server.quit(player);
		}
		for (Plugin plugin : server.getPluginManager().getPlugins()) {
			server.getPluginManager().disablePlugin(plugin);
		}
		System.exit(0);
	}

	private static void handle(String line) throws RuntimeException {
		String[] w = line.split(" ");
		String rest = w.length > 1 ? line.substring(line.indexOf(' ') + 1) : "";
		Player p = w.length > 1 ? server.getPlayer(w[1]) : null;
		switch (w[0]) {
		case "stop":
			server.shutdown();
			return;
		case "wait":
			long end = System.currentTimeMillis() + (long) (Double.parseDouble(w[1]) * 1000);
			while (System.currentTimeMillis() < end && server.isRunning()) {
				sleep(Math.min(50, end - System.currentTimeMillis()));
				server.tick();
			}
			return;
		case "join":
			server.join(w[1]);
			return;
		case "op":
			server.op(w[1]);
			return;
		case "perm":
			server.grant(w[1], w[2]);
			return;
		default:
		}
		if (p == null && Arrays.asList("quit", "sign", "click", "move", "die", "give", "bed", "state").contains(w[0])) {
			Server.print("No player " + (w.length > 1 ? w[1] : "") + " is online");
			return;
		}
		switch (w[0]) {
		case "quit":
			server.quit(p);
			return;
		case "sign":
			sign(p, rest.substring(rest.indexOf(' ') + 1));
			return;
		case "click":
			if (lastSign == null) {
				Server.print("No sign has been written");
				return;
			}
			Action action = w[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			server.getPluginManager().callEvent(new PlayerInteractEvent(p, action, lastSign));
			return;
		case "move":
			Location from = p.getLocation();
			float yaw = w.length > 6 ? Float.parseFloat(w[5]) : from.getYaw();
			float pitch = w.length > 6 ? Float.parseFloat(w[6]) : from.getPitch();
			PlayerMoveEvent move = new PlayerMoveEvent(p, new Location(from.getWorld(), Double.parseDouble(w[2]),
					Double.parseDouble(w[3]), Double.parseDouble(w[4]), yaw, pitch));
			server.getPluginManager().callEvent(move);
			if (!move.isCancelled()) {
				p.teleport(move.getTo());
			}
			return;
		case "die":
			p.setHealth(0);
			return;
		case "give":
			Material material = Material.matchMaterial(w[2]);
			if (material == null) {
				Server.print("Unknown item " + w[2]);
			} else {
				p.getInventory().addItem(new ItemStack(material, w.length > 3 ? Integer.parseInt(w[3]) : 1));
			}
			return;
		case "bed":
			p.setBedSpawnLocation(p.getLocation());
			return;
		case "state":
			state(p);
			return;
		default:
		}
		Player speaker = server.getPlayer(w[0]);
		if (speaker != null && speaker.getName().equalsIgnoreCase(w[0]) && !rest.isEmpty()) {
			if (rest.startsWith("/")) {
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(speaker, rest);
				server.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					if (!server.dispatchCommand(speaker, event.getMessage().substring(1))) {
						speaker.sendMessage("Unknown command. Type \"/help\" for help.");
					}
				}
			} else {
				chat(speaker, rest);
			}
		} else if (!server.dispatchCommand(server.getConsoleSender(), line)) {
			Server.print("Unknown command. Type \"help\" for help.");
		}
	}

	/** The player writes a sign where it stands; the lines that the listeners leave are kept. */
	private static void sign(Player p, String text) {
		String[] typed = Arrays.copyOf(text.split("\\|", -1), 4);
		for (int i = 0; i < 4; i++) {
			typed[i] = typed[i] == null ? "" : typed[i];
		}
		Sign state = new Sign();
		SignChangeEvent event = new SignChangeEvent(p, typed);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			Server.print("[sign] not placed");
			return;
		}
		for (int i = 0; i < 4; i++) {
			state.setLine(i, event.getLine(i));
		}
		lastSign = new Block(state);
		Server.print("[sign] " + String.join(" | ", state.getLines()));
	}

	/** A chat line goes through the listeners, then in its format to everyone. */
	private static void chat(Player p, String message) {
		// The event is fired on the console thread, whereas the server fires AsyncPlayerChatEvent
		// for player chat off its main thread.
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, message);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			Server.print("[chat] " + String.format(event.getFormat(), p.getDisplayName(), event.getMessage()));
		}
	}

	private static void state(Player p) {
		String n = "state " + p.getName() + " ";
		Server.print(n + "location " + p.getLocation() + " time " + p.getWorld().getTime());
		Server.print(n + "health " + p.getHealth() + " food " + p.getFoodLevel() + " gamemode " + p.getGameMode()
				+ " attackspeed " + p.getAttribute(org.bukkit.attribute.Attribute.GENERIC_ATTACK_SPEED).getBaseValue());
		Server.print(n + "flight " + p.getAllowFlight() + " flyspeed " + p.getFlySpeed() + " walkspeed " + p.getWalkSpeed());
		Server.print(n + "hand " + p.getInventory().getItemInMainHand() + " helmet " + p.getInventory().getHelmet());
		Server.print(n + "inventory " + p.getInventory());
		Server.print(n + "open " + (p.getOpenInventory() == null ? "nothing" : p.getOpenInventory().getTitle()));
		Server.print(n + "display " + p.getDisplayName() + " hidden " + p.getHiddenPlayers());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(Math.max(millis, 0));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
