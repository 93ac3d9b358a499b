/*
 * Lets a player kill themselves by using the command with no arguments. Their health is set to
 * zero, they get an action-bar confirmation, and every online player receives a broadcast built by
 * Language from the suicideall key and the player.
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

public class Suicidar implements CommandExecutor{
	public Main plugin;
	public Suicidar(Main instance){
		plugin = instance;
	}
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("suicidar")){
			// Only players have health to set, so the console gets noconsole.
			if(!(sender instanceof Player)){
				System.out.println("\u001B[31m " + Language.getLanguageMessage("noconsole") + "\u001B[0m");
			}else{
				Player player=(Player) sender;
				// Any argument at all is treated as misuse and shows suicideusage instead of
				// killing the player.
				if(args.length==0){
					player.setHealth(0.0);
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("suicidemessage")),player);
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("suicideall", player, null, null)));
				}else{
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("suicideusage")),player);
				}
			}
			
		}
		return true;
	}

}
