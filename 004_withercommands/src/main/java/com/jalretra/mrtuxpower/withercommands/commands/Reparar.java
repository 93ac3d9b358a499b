/*
 * Repairs the item in the sender's main hand for the reparar command by setting its durability to
 * 0. Before doing so it checks the permission, that the hand holds something, and that no
 * arguments were given, each with its own error message. Results go to the player's action bar,
 * and console senders get a printed refusal.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Reparar implements CommandExecutor {

	public Main Plugin;

	public Reparar(Main plugin) {
		this.Plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("reparar")) {
			if(!(sender instanceof Player)){
				System.out.println("\u001b[31m " + Language.getLanguageMessage("noconsole") + "\u001b[0m");
			}else{
			Player player = (Player) sender;
			// The hand item is read before the permission check but only used once that check
			// passes.
			ItemStack in = player.getInventory().getItemInMainHand();
			if (player.hasPermission("withercommands.reparar")){
				// A null stack or an empty hand is rejected here. Any other stack goes on to be
				// repaired.
				if(in !=null && in.getType() != Material.AIR){
					if(args.length ==0){
						// Durability here counts damage taken, so 0 is the undamaged value.
						in.setDurability((short) 0); 
							ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("toolrepared"))), player);
					}else{ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("repair"))), player);	
					}
				}else{ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("toolhand"))), player);
					} 
				}else{ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nopermission"))), player);
				} 
			}
		 
		}
		// Returns true on every path, so Bukkit never shows the plugin.yml usage text.
		return true;
	}
}
