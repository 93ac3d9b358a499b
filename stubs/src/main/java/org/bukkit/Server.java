// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server: its worlds, players, permissions, commands and ticks. */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, CraftPlayer> online = new LinkedHashMap<>();
	private final Map<String, CraftPlayer> known = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final long started = System.currentTimeMillis();
	private boolean running = true;

	public Server() {
		for (String name : Arrays.asList("world", "world_nether", "world_the_end")) {
			worlds.put(name, new World(name));
		}
	}

	/** One line of output; what the plug-ins print goes to the same standard output. */
	public static synchronized void print(String line) {
		System.out.println(line);
		System.out.flush();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public String getMotd() {
		return "A Minecraft Server";
	}

	public World getWorld(String name) {
		return name == null ? null : worlds.get(name);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	/** The online player of that name in any case, else the one whose name starts so. */
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		for (Player player : online.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	/** The online player of that name in any case. */
	public Player getPlayerExact(String name) {
		return online.get(name.toLowerCase());
	}

	public int broadcastMessage(String message) {
		print("[broadcast] " + message);
		return online.size();
	}

	public boolean isRunning() {
		return running;
	}

	public void shutdown() {
		running = false;
	}

	/** An operator holds every permission. */
	public boolean hasPermission(String name, String node) {
		Set<String> nodes = permissions.get(name.toLowerCase());
		return ops.contains(name.toLowerCase()) || (nodes != null && nodes.contains(node));
	}

	public void op(String name) {
		ops.add(name.toLowerCase());
	}

	public void grant(String name, String node) {
		permissions.computeIfAbsent(name.toLowerCase(), k -> new HashSet<>()).add(node);
	}

	public void registerCommand(PluginCommand command) {
		commands.put(command.getName().toLowerCase(), command);
	}

	public PluginCommand getPluginCommand(String name) {
		PluginCommand command = commands.get(name.toLowerCase());
		if (command == null) {
			for (PluginCommand c : commands.values()) {
				if (c.getAliases().contains(name.toLowerCase())) {
					return c;
				}
			}
		}
		return command;
	}

	/**
	 * Runs a command line without its slash. An executor that returns false makes the server send
	 * the usage from plugin.yml; false comes back only for a command that no plug-in declares.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null || !command.getPlugin().isEnabled()) {
			return false;
		}
		if (sender instanceof Player) {
			print(sender.getName() + " issued server command: /" + commandLine);
		}
		CommandExecutor executor = command.getExecutor() != null ? command.getExecutor() : (CommandExecutor) command.getPlugin();
		try {
			if (!executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && !command.getUsage().isEmpty()) {
				for (String line : command.getUsage().replace("<command>", words[0]).split("\n")) {
					sender.sendMessage(line);
				}
			}
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			print("Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getName());
			e.printStackTrace(System.out);
		}
		return true;
	}

	/** The player logs in and joins, where it last stood, or at the spawn on a first join. */
	public Player join(String name) {
		CraftPlayer player = known.get(name.toLowerCase());
		if (player == null) {
			player = new CraftPlayer(name, worlds.get("world").getSpawnLocation());
			known.put(name.toLowerCase(), player);
		}
		if (!online.containsKey(name.toLowerCase())) {
			pluginManager.callEvent(new PlayerLoginEvent(player));
			online.put(name.toLowerCase(), player);
			PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
			pluginManager.callEvent(event);
			if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
				broadcastMessage(event.getJoinMessage());
			}
		}
		return player;
	}

	public void quit(Player player) {
		if (online.containsKey(player.getName().toLowerCase())) {
			PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
			pluginManager.callEvent(event);
			online.remove(player.getName().toLowerCase());
			if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) {
				broadcastMessage(event.getQuitMessage());
			}
		}
	}

	/** A player whose health fell to 0 dies, and respawns at its bed or the world's spawn. */
	public void kill(Player p) {
		PlayerDeathEvent death = new PlayerDeathEvent(p, p.getName() + " died");
		pluginManager.callEvent(death);
		if (death.getDeathMessage() != null && !death.getDeathMessage().isEmpty()) {
			broadcastMessage(death.getDeathMessage());
		}
		p.teleport(p.getBedSpawnLocation() != null ? p.getBedSpawnLocation() : p.getWorld().getSpawnLocation());
		p.setHealth(20);
		p.setFoodLevel(20);
	}

	/** Runs the ticks that are due by the clock since the start, 20 a second. */
	public void tick() {
		long due = (System.currentTimeMillis() - started) / 50;
		while (running && scheduler.getCurrentTick() < due) {
			scheduler.tick();
		}
	}
}
