/*
 * Lets a player open another online player's inventory by naming them with the inventario command.
 * A console sender only gets a red noconsole line on standard output. For players, zero words or
 * several words give the inventory usage error, and an unknown name gives noconnected. If the
 * target is found, the sender needs withercommands.inventario before the inventory opens; the
 * action bar then shows inventoryopen filled in with the target.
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
import org.bukkit.inventory.Inventory;

public class Inventario implements CommandExecutor {

	public Main plugin;
	
	public Inventario (Main main) {
		plugin = main;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		if(cmd.getName().equalsIgnoreCase("inventario")) {
			
			if(!(sender instanceof Player)) {
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + "\033[0m");
			} else {
				
				Player player = (Player) sender;
				
				if(args.length == 0) {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("inventory")), player);
				} else if(args.length == 1) {
					
					// Bukkit.getPlayer looks only among online players, so an offline name gives
					// null. The target is found before the permission is checked, so a player
					// without the permission can still get the noconnected error.
					Player target = Bukkit.getPlayer(args[0]);
					
					if (target != null) {
					
						Inventory i = target.getInventory();
						
						if(player.hasPermission("withercommands.inventario")) {
							// Opens the target's inventory as a view for the sender; nothing stops
							// the sender from naming themselves.
							player.openInventory(i);
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("inventoryopen", target, null, null)), player);
						} else {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), player);
						}
					} else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), player);
					}
				} else if (args.length > 1) {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("inventory")), player);
				}
			}
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}
}
