/*
 * Implements the comida command, which sets a player's food level to 25, either for the sender or
 * for a named online player. From the console, exactly one argument naming an online player is
 * required; a confirmation is printed to standard output and the target gets an action-bar notice.
 * A player with withercommands.comida feeds themselves with no arguments, subject to a per-player
 * cooldown kept in the delay map. The cooldown length is read from
 * comandos.comida.cuentaatras.tiempo in the plugin's config.yml. With one argument and
 * withercommands.comida.otros, a player feeds another player without any cooldown.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Comida implements CommandExecutor {
	
	public Main plugin;
	public Comida(Main instance){
		plugin = instance;
	}
	
	Main configetter;
	/**
	 * Maps player name to the millisecond time of that player's last self-feed; entries are
	 * written only on the no-argument path, so feeding others never starts or resets a cooldown.
	 */
	public HashMap<String, Long> delay = new HashMap<String, Long>();
	public final File config = new File("plugins/WitherCommands/config.yml");
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("comida")) {
			if(!(sender instanceof Player)){
				// The console path skips all permission checks and accepts only a single player
				// name.
				if(args.length == 1) {
					// Bukkit.getPlayer returns null when no matching player is online, which
					// selects the noconnected report.
					Player p1 = Bukkit.getPlayer(args[0]);
					if(p1 != null) {
						p1.setFoodLevel(25);
						System.out.println("\033[32m [\033[36m INFO\033[32m ]\033[33m " + Language.getLanguageMessagePlayer("foodrestored",p1, null, null) + '\033' + "[0m");
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("foodrestoredplayer")), p1);

					} else {
						System.out.println("\033[32m [\033[36m INFO\033[32m ]\033[33m " + Language.getLanguageMessage("noconnected"));
					}
				} else {
					System.out.println("[ERROR] "
					          + "Ejecuta /comida <<jugador>>");
				}
			} else {
				Player p = (Player)sender;
				if(p.hasPermission("withercommands.comida")){
					if(args.length == 0 ) {
						if (delay.containsKey(p.getName())) {
							// The config is parsed from disk on every cooldown check, so a changed
							// cooldown value applies to the next attempt.
							FileConfiguration FC = YamlConfiguration.loadConfiguration(config);
							ConfigurationSection comandos = FC.getConfigurationSection("comandos");	
							int tiempo = comandos.getInt("comida.cuentaatras.tiempo");
							// Whole-second remaining wait: last feed at 50000 ms, tiempo 30 and
							// now 65000 ms give 50 + 30 - 65 = 15; zero or less lets the feed
							// proceed and restarts the timer.
							Long delayt = (delay.get(p.getName())/1000)+tiempo - (System.currentTimeMillis()/1000);
							if (delayt > 0){
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageTime("delay", delayt.toString())), p);

							} else {	
								p.setFoodLevel(25);
								delay.put(p.getName(), System.currentTimeMillis());
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("foodrestoredplayer")), p);
							}
						} else {
							p.setFoodLevel(25);
							delay.put(p.getName(), System.currentTimeMillis());
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("foodrestoredplayer")), p);
						}
					} else if (args.length == 1) {
						// The target is resolved before the permission check but is only used once
						// the check passes.
						Player p1 = Bukkit.getPlayer(args[0]);
						if(p.hasPermission("withercommands.comida.otros")) {
							if(p1 != null) {
								p1.setFoodLevel(25);
								// The sender is told which player was fed, and the target gets the
								// same notice as a self-feed.
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("foodrestored",p1, null, null)), p);
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("foodrestoredplayer")), p1);
							} else {
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
							}
						} else {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
						}
					} else {
						// Two or more arguments fall through to the foodusage hint.
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("foodusage")), p);
					}

				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
			}
		}
		return true;
	}

}
