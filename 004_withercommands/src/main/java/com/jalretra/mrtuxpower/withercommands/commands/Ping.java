/*
 * Reports connection latency for the ping command, read from the ping field of the server's
 * internal player object, which is reached through the CraftBukkit v1_12_R1 CraftPlayer handle. A
 * player who holds the permission sees their own value with no arguments, or a named online
 * player's value with one. The console may only ask about a named player and gets the answer
 * printed with ANSI colour codes. Any other argument count shows the usage message.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Ping implements CommandExecutor {

	public Main plugin;

	public Ping(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("ping")) {
			if(sender instanceof Player){ 
			    Player p = (Player) sender;
			if (p.hasPermission("withercommands.ping")) {
				if (args.length == 1){
					Player p1 = Bukkit.getPlayer(args[0]);
					if (p1 != null){
						// The cast and the field access tie this code to the v1_12_R1 CraftBukkit
						// classes.
						int p1ping = ((CraftPlayer)p1).getHandle().ping;
						ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessageStringMulti("pingp", Integer.toString(p1ping), p1.getName(), null ))), p);
					}else{
						ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("noconnected"))), p);	
					}
				}else{if(args.length == 0){
					
					// With no arguments the sender's own value is shown, using the single-value
					// message key rather than the one that also names a player.
					int pping = ((CraftPlayer)p).getHandle().ping;
					ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessageString("pingplayer", Integer.toString(pping)))), p);
					}else{ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("pingusage"))), p);
					}
				}
			}else{ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nopermission"))), p);
			}
			}else{
				// Console branch: no permission is checked, and zero arguments is a usage error
				// because the console has no latency of its own.
				if (args.length == 1){
					Player p1 = Bukkit.getPlayer(args[0]);
					if (p1 != null){
						int p1ping = ((CraftPlayer)p1).getHandle().ping;
						System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m " + Language.getLanguageMessageStringMulti("pingp", Integer.toString(p1ping), p1.getName(), null ) + "\u001B[0m");
					}else{
						System.out.println("\u001b[32m [\u001b[31m ERROR\u001b[32m ]\u001b[31m " + Language.getLanguageMessage("noconnected") + "\u001B[0m");
					}
				}else{System.out.println("\u001b[32m [\u001b[31m ERROR\u001b[32m ]\u001b[31m " + Language.getLanguageMessage("pingusage") + "\u001B[0m");
				}
			}
				}
		// Returns true for every sender and argument count.
		return true;
		}
	}
