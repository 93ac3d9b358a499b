/*
 * Shows all stored reports to a player who has withercommands.leerreporte and runs leerreportes
 * with no arguments. Each call reloads the reports YAML file from disk and reads its 'Reportes'
 * string list, so entries written there since the last call appear without a restart. Console
 * senders only get the noconsole line. Players who give any argument get the readreports usage
 * error.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LeerReportes implements CommandExecutor {

	public Main plugin;
	
	public LeerReportes (Main main) {
		plugin = main;
	}

	/**
	 * A relative path, resolved against the server process's working directory.
	 */
	public final File reportes = new File("plugins/WitherCommands/reportes.yml");
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		if(cmd.getName().equalsIgnoreCase("leerreportes")) {
		
			if(!(sender instanceof Player)) {
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + "\033[0m");
			} else {
				Player p = (Player) sender;
				
				if(p.hasPermission("withercommands.leerreporte")) {
					if(args.length == 0) {
					
						FileConfiguration FC = YamlConfiguration.loadConfiguration(reportes);
					
						// A missing file or key gives an empty list here, so the player sees only
						// the two separators, the header and an empty red line.
						List<String> pReportes = FC.getStringList("Reportes");
					
						// This local string shadows the reportes File field for the rest of the
						// block.
						String reportes = "";
					
						for (int i = 0; i < pReportes.size(); i ++) {
							// Each entry ends with a newline, so reports 'a' and 'b' give "a\nb\n"
							// and go out as a single chat message.
							reportes += (pReportes.get(i) + "\n");
						}
						
						p.sendMessage(ChatColor.YELLOW + ".::--------------------------------------------------::.");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("availabler")));
						p.sendMessage(ChatColor.RED + reportes);
						p.sendMessage(ChatColor.YELLOW + ".::--------------------------------------------------::.");
					
					} else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("readreports")), p);
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
			}
		}
		return true;
	}
}
