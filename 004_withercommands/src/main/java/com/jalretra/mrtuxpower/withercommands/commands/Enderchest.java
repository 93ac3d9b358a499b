/*
 * Opens ender chest inventories for the enderchest command. With no argument, a player with
 * withercommands.enderchest sees their own. With one argument naming an online player, a holder of
 * withercommands.enderchest.otros sees that player's chest and is told whose it is. The base
 * permission is not checked for that second form, and more than one argument shows usage.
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

public class Enderchest implements CommandExecutor {
	public Main plugin;

	public Enderchest(Main main) {
		plugin = main;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("enderchest")) {
			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m " + Language.getLanguageMessage("noconsole") + "\u001b[0m");
			} else {
				Player p1 = (Player) sender;

				// Fetched for every player call, though only the no-argument branch uses it.
				Inventory e1 = p1.getEnderChest();
				if (args.length == 0) {
					if (p1.hasPermission("withercommands.enderchest")) {
						// The title returned by getTitle is discarded; only opening the inventory
						// has an effect.
						p1.openInventory(e1).getTitle();
					} else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p1);
					}
				} else if (args.length == 1) {
					// Only online players resolve, so an offline name reaches the noconnected
					// message.
					Player p2 = Bukkit.getPlayer(args[0]);
					if (p2 != null) {
						Inventory i2 = p2.getEnderChest();
						if (p1.hasPermission("withercommands.enderchest.otros")) {
							// The view shows the target's ender chest inventory itself, so items
							// moved here change what the target holds.
							p1.openInventory(i2);
							// enderchestopen is filled from p2, with no further values.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "
									+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("enderchestopen", p2, null, null)), p1);
						} else {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
									+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p1);
						}
					} else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p1);
					}

				} else if (args.length > 1) {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
							+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("enderchest")), p1);

				}
			}
		}
		return true;
	}
}
