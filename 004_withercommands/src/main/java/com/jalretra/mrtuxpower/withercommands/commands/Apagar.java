/*
 * Implements the "apagar" command, which kicks every online player with a reason typed as the
 * command's arguments and then shuts the server down. Console and in-game senders follow the same
 * steps. In-game senders must also hold the withercommands.apagar permission. If no reason is
 * given, a syntax message is shown and nothing happens. The method returns true on every path, so
 * Bukkit never prints the command's own usage text.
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
import org.bukkit.entity.Player;

public class Apagar implements CommandExecutor{
	
	/**
	 * Stored from the constructor but never read inside this executor.
	 */
	public Main plugin;
	
	public Apagar(Main main) {
		this.plugin = main;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("apagar")) {
			if(!(sender instanceof Player)) {
				//Instrucciones si ejecuta por la consola
				if(args.length != 0) {
					// Joins every argument with a trailing space, so args ["Reinicio", "&cpronto"]
					// become "Reinicio &cpronto ". '&' codes are then turned into colours at kick
					// time.
					String mensaje = "";
					
					for(int i=0; i< args.length;i++) {
						mensaje = mensaje + args[i] + " ";
					}

					// Each player is kicked before shutdown() is called, so every player sees the
					// given reason.
					for(Player pall : Bukkit.getOnlinePlayers()) {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("closingserver")), pall);
			        pall.kickPlayer(ChatColor.translateAlternateColorCodes('&', mensaje));
			    }
					
					Bukkit.getServer().shutdown();
					return true;
				}else {
					// Raw ANSI escapes colour the console line, since a console sender has no
					// action bar; the final ESC "[0m" resets the terminal colour.
					System.out.println("\u001b[32m [" + "\u001b[31m ERROR" + "\u001b[32m ]" +  "\u001b[31m " + Language.getLanguageMessage("shutdownsyntax") + (char)27  + "[0m");
				}
			}else {
				
				Player p = (Player) sender;
				
				// The console branch skips this check, so only players need the permission.
				if(p.hasPermission("withercommands.apagar")) {
					
					//Instrucciones si ejecuta ingame
					
					if(args.length != 0) {
						String mensaje = "";
						
						for(int i=0; i< args.length;i++) {
							mensaje = mensaje + args[i] + " ";
						}
						
						for(Player pall : Bukkit.getOnlinePlayers()) {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("closingserver")), pall);
					        pall.kickPlayer(ChatColor.translateAlternateColorCodes('&', mensaje));
					    }
						
						// Reached only after the loop has kicked everyone.
						Bukkit.getServer().shutdown();
						return true;
					}else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("shutdownsyntax")), p);
			      }
			    }else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);

				}
		}
		}
		return true;
	}
}
