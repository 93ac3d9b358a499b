/*
 * Implements the cama command, which teleports a player to their bed spawn location, subject to a
 * per-player cooldown. The delay map records, by player name, the millisecond time of the last
 * successful teleport. When an entry exists, the cooldown in seconds is read fresh from
 * plugins/WitherCommands/config.yml under comandos.lobby.cuentaatras.tiempo, and the remaining
 * time is shown instead of teleporting. Any argument is rejected with bedusage, and a missing bed
 * gives bednotp. A player with no entry yet is teleported without reading the config.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Cama implements CommandExecutor {

	public Main plugin;
	public Cama(Main instance){
		plugin = instance;
	}
	
	public final File Config = new File("plugins/WitherCommands/config.yml");
	/**
	 * Maps player name to System.currentTimeMillis() of that player's last bed teleport; it lives
	 * only in this executor instance, so a new instance starts with no cooldowns.
	 */
	public HashMap<String, Long> delay = new HashMap<String, Long>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("cama")) {
			if(!(sender instanceof Player)){
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + '\033' + "[0m");
			} else { 
				Player player = (Player)sender;
				// Looked up before the permission check; null means the player has no bed spawn to
				// return to.
				Location b = player.getBedSpawnLocation();
				if(player.hasPermission("withercommands.cama")){
					if(args.length > 0 ) {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("bedusage")), player);

						} else if (args.length == 0) {
						if(b != null) {
							if (delay.containsKey(player.getName())) {
								FileConfiguration CC = YamlConfiguration.loadConfiguration(Config);
								ConfigurationSection CS = CC.getConfigurationSection("comandos");	
								int tiempo = CS.getInt("lobby.cuentaatras.tiempo");
								// Remaining seconds, with both times truncated to whole seconds:
								// last use at 100000 ms, tiempo 60 and now 130000 ms give 100 + 60
								// - 130 = 30, so the player waits; at 160000 ms the result is 0
								// and the teleport goes ahead.
								Long delayt = (delay.get(player.getName())/1000)+tiempo - (System.currentTimeMillis()/1000);
								if (delayt > 0){
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageTime("delay", delayt.toString())), player);

								} else {	
									player.teleport(b);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("bedtp")), player);
									// The timestamp is refreshed only after a teleport, so refused
									// attempts do not extend the wait.
									delay.put(player.getName(), System.currentTimeMillis());
								}
							} else {
								player.teleport(b);
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("bedtp")), player);
								delay.put(player.getName(), System.currentTimeMillis());
							}
						} else if(b == null) {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("bednotp")), player);
						}
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), player);
				}
			}
		}
		return true;
	}
}
