/*
 * Shows a player the names of the online players who hold withercommands.admin, but only if the
 * asker holds withercommands.verstaff; the console gets the noconsole message instead.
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

public class Staff implements CommandExecutor{
	public Main plugin;
	public Staff(Main instance){
		plugin = instance;
	}
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("staff")){
			if(!(sender instanceof Player)){
				System.out.println("\u001B[31m " + Language.getLanguageMessage("noconsole") + "\u001B[0m");
			}else{
				String todosp="";
				// Each match appends its name plus ", ". If alpha and then beta are found, the
				// result is "alpha, beta, ", and if none are found it is an empty string; either
				// way it is passed into the staffconnected message.
				for(Player all : Bukkit.getOnlinePlayers()){
					if(all.hasPermission("withercommands.admin")){
						  todosp=todosp+all.getName()+", ";
						 }
					}
					// The list is built before the permission check, for every player sender.
					Player p=(Player)sender;
					if(p.hasPermission("withercommands.verstaff")){
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessageString("staffconnected",todosp)),p);
					}else{
						  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")),p);
					}
			}
				
		}
		return true;
	}

}
