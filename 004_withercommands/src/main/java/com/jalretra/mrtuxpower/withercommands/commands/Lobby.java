/*
 * Teleports a player to a lobby point read from the plugin config: lobby.mundo gives the world
 * name, and lobby.x/y/z, lobby.pitch and lobby.yaw give the position. Before each teleport it
 * stores the player's current position through SaveLastLoc.save, and after it plays a level-up
 * sound at the destination. The console must name a target. A player with no argument teleports
 * themself under a per-name cooldown, and with one argument sends someone else if they hold the
 * extra node. The cooldown lives in the delay map, which only the self-teleport branches read and
 * write, so console and other-player teleports neither wait on it nor reset it.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;
import com.jalretra.mrtuxpower.withercommands.util.SaveLastLoc;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Lobby implements CommandExecutor {
	
	/**
	 * Maps a player name to the System.currentTimeMillis() value of that player's last
	 * self-teleport through this executor instance.
	 */
	public HashMap<String,Long> delay = new HashMap<String,Long>();
	public final File Config = new File("plugins/WitherCommands/config.yml");
	public Main plugin;
	
	public Lobby(Main v) {
		this.plugin = v;
		// confiGetter holds the same Main instance as plugin, and every config and server lookup
		// below goes through it.
		this.confiGetter = plugin;
	}
	Main confiGetter;
	
	SQL sqlutil = new SQL();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("lobby")) {
			if(!(sender instanceof Player)){
				if(args.length == 1) {
					String mundo = confiGetter.getConfig().getString("lobby.mundo");
					World w = confiGetter.getServer().getWorld(mundo);
					// Coordinates are read as ints and widened to double, while pitch and yaw are
					// read as doubles.
					double x = confiGetter.getConfig().getInt("lobby.x");
					double y = confiGetter.getConfig().getInt("lobby.y");
					double z = confiGetter.getConfig().getInt("lobby.z");
					double pitch = confiGetter.getConfig().getDouble("lobby.pitch");
					double yaw = confiGetter.getConfig().getDouble("lobby.yaw");
					// Passing each double through its decimal text gives the float nearest its
					// printed value, since Location stores yaw and pitch as floats.
					float pitchf = Float.parseFloat(Double.toString(pitch));
					float yaww = Float.parseFloat(Double.toString(yaw));
					// Location takes yaw before pitch, which is the argument order used here.
					Location l = new Location(w, x, y, z, yaww, pitchf);
					Player p2 = Bukkit.getPlayer(args[0]);
					if(p2 != null) {
						// The position is saved before teleporting, so the stored point is where
						// the player stood and not the lobby.
						SaveLastLoc.save(p2);
						p2.teleport(l);
						p2.playSound(l, Sound.ENTITY_PLAYER_LEVELUP, 1.0F, Float.parseFloat("0.5"));
						System.out.println("\033[32m" + " [" + "\033[36m" + " INFO" + "\033[32m" + " ]" + "\033[33m" + " " + Language.getLanguageMessagePlayer("playerlobbyteleported", p2, null, null) + (char)27 + "[0m");
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "  + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("teleportedlobby")) , p2);
					}
					else {
						System.out.println("\033[32m" + " [" + "\033[36m" + " INFO" + "\033[32m" + " ]" + "\033[33m" + " " + Language.getLanguageMessage("noconnected"));
					}
				}
				else {
					// Console use needs exactly one argument: the target player's name.
					System.out.println("\033[32m" + " [" + "\033[31m" + " ERROR" + "\033[32m" + " ]" + "\033[31m" + " " + Language.getLanguageMessage("lobbyconsoleusage") + (char)27 + "[0m");
				}
			}
			else {
				Player p = (Player)sender;
				if(p.hasPermission("withercommands.lobby")) {
					if(args.length == 0) {
						// A player with no entry has not self-teleported through this instance, so
						// they go to the else branch without waiting.
						if(delay.containsKey(p.getName())) {
							int tiempo = confiGetter.getConfig().getInt("comandos.lobby.cuentaatras.tiempo");
							// The remaining wait is worked out in whole seconds: last use plus the
							// comandos.lobby.cuentaatras.tiempo setting minus now. For example,
							// last use at 1,000,000 ms (1000 s), a 30 s setting and now 1,010,500
							// ms (1010 s) give 20, so the player is told to wait 20. At 1030 s or
							// later the result is 0 or below and the teleport goes ahead.
							Long delayt = delay.get(p.getName()) / 1000 + tiempo - System.currentTimeMillis() / 1000;
							if(delayt > 0) {
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageTime("delay", delayt.toString())), p);
							}
							else {
								String mundo = confiGetter.getConfig().getString("lobby.mundo");
								World m = Bukkit.getServer().getWorld(mundo);
								double x = confiGetter.getConfig().getInt("lobby.x");
								double y = confiGetter.getConfig().getInt("lobby.y");
								double z = confiGetter.getConfig().getInt("lobby.z");
								double pitch = confiGetter.getConfig().getDouble("lobby.pitch");
								double yaw = confiGetter.getConfig().getDouble("lobby.yaw");
								float pitchf = Float.parseFloat(Double.toString(pitch));
								float yaww = Float.parseFloat(Double.toString(yaw));
								Location w = new Location(m, x, y, z, yaww, pitchf);
								// The cooldown restarts only on a successful self-teleport, so a
								// blocked attempt does not extend the wait.
								delay.put(p.getName(), System.currentTimeMillis());
								SaveLastLoc.save(p);
								p.teleport(w);
								p.playSound(w, Sound.ENTITY_PLAYER_LEVELUP, 1.0F, Float.parseFloat("0.5"));
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "  + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("teleportedlobby")) , p);
							}
						}
						else {
							String mundo = confiGetter.getConfig().getString("lobby.mundo");
							World m = Bukkit.getServer().getWorld(mundo);
							double x = confiGetter.getConfig().getInt("lobby.x");
							double y = confiGetter.getConfig().getInt("lobby.y");
							double z = confiGetter.getConfig().getInt("lobby.z");
							double pitch = confiGetter.getConfig().getDouble("lobby.pitch");
							double yaw = confiGetter.getConfig().getDouble("lobby.yaw");
							float pitchf = Float.parseFloat(Double.toString(pitch));
							float yaww = Float.parseFloat(Double.toString(yaw));
							Location w = new Location(m, x, y, z, yaww, pitchf);
							SaveLastLoc.save(p);
							p.teleport(w);
							p.playSound(w, Sound.ENTITY_PLAYER_LEVELUP, 1.0F, Float.parseFloat("0.5"));
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "  + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("teleportedlobby")) , p);
							// The first self-teleport also starts the cooldown, so the next one is
							// checked against the configured time.
							delay.put(p.getName(), System.currentTimeMillis());
						}
					}
					else if(args.length == 1) {
						// Teleporting another player needs this node on top of
						// withercommands.lobby, and it leaves every entry in the delay map
						// untouched.
						if(p.hasPermission("withercommands.lobby.otros")) {
							String mundo = confiGetter.getConfig().getString("lobby.mundo");
							World w = confiGetter.getServer().getWorld(mundo);
							double x = confiGetter.getConfig().getInt("lobby.x");
							double y = confiGetter.getConfig().getInt("lobby.y");
							double z = confiGetter.getConfig().getInt("lobby.z");
							double pitch = confiGetter.getConfig().getDouble("lobby.pitch");
							double yaw = confiGetter.getConfig().getDouble("lobby.yaw");
							float pitchf = Float.parseFloat(Double.toString(pitch));
							float yaww = Float.parseFloat(Double.toString(yaw));
							Location l = new Location(w, x, y, z, yaww, pitchf);
							Player p2 = Bukkit.getPlayer(args[0]);
							if(p2 != null) {
								SaveLastLoc.save(p2);
								p2.teleport(l);
								p2.playSound(l, Sound.ENTITY_PLAYER_LEVELUP, 1.0F, Float.parseFloat("0.5"));
								// The sender sees whom they moved, and the target sees the generic
								// lobby notice.
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("playerteleportedlobby", p2, null, null)) , p);
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "  + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("teleportedlobby")) , p2);
							}
							else {
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("noconnected")), p);
							}
						}
						else {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "  + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("nopermission")) , p);
						}
					}
					else {
						// Two or more arguments from a player get the usage text stored under
						// "lobbyplayerusage".
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("lobbyplayerusage")) , p);
					}
				}
				else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "  + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("nopermission")) , p);
				}
			}
		}
		return true;
	}

}
