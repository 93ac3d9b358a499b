/*
 * Swaps the item in a player's main hand with their helmet so any held item can be worn. The
 * console names a target with one argument, while a player with no arguments and the
 * withercommands.sombrero permission swaps their own. Console feedback goes to standard output
 * with ANSI color escapes, and player feedback goes to the action bar through ActionBarMessages,
 * with text taken from Language message keys.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Sombrero implements CommandExecutor{
	public Main plugin;
	public Sombrero(Main instance){
		plugin = instance;
	}
	@SuppressWarnings("deprecation")
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args){
		// This guard means nothing happens if the executor is bound to another command name. The
		// method still returns true on every path, which keeps Bukkit from printing the plugin.yml
		// usage text.
		if(cmd.getName().equalsIgnoreCase("sombrero")){
			if(!(sender instanceof Player)){
				// The console has no inventory, so it must name the target as the single argument;
				// any other argument count prints hatusageconsole.
				if(args.length==1){
					Player p1 = Bukkit.getPlayer(args[0]);
					if(p1 != null){
						PlayerInventory inventario = p1.getInventory();
						ItemStack itemano = p1.getInventory().getItemInMainHand();
						ItemStack sombrero = p1.getInventory().getHelmet();
						ItemStack air = new ItemStack(Material.AIR, 0);
						// isSimilar ignores stack size, so the zero-amount air stack matches an
						// empty hand. An empty hand stops the swap, so the helmet is never
						// replaced by nothing.
						if(itemano.isSimilar(air)){
							System.out.println("\u001B[32m [\u001B[31m ERROR\u001B[32m ]\u001B[31m " + Language.getLanguageMessage("nohatinhandplayer") + "\u001B[0m");
						}else{
						// Both stacks were read before either slot is written, so the two setters
						// can run in this order without losing an item. Whatever the helmet held,
						// possibly nothing, ends up in the hand.
						inventario.setItemInMainHand(sombrero);
						inventario.setHelmet(itemano);
						System.out.println("\u001B[32m [\u001B[36m INFO\u001B[32m ]\u001B[33m " + Language.getLanguageMessage("hatset") + "\u001B[0m");
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("hatmessageplayer")),p1);
						}
					}else{
						System.out.println("\u001B[32m [\u001B[36m INFO\u001B[32m ]\u001B[33m " + Language.getLanguageMessage("noconnected"));
					}
				}else{
					System.out.println("\u001B[32m [\u001B[31m ERROR\u001B[32m ]\u001B[31m " + Language.getLanguageMessage("hatusageconsole") + "\u001B[0m");
				}
			}else{
				Player player=(Player)sender;
				if(args.length==0){
					PlayerInventory inventario = player.getInventory();
					ItemStack itemano = player.getInventory().getItemInMainHand();
					ItemStack sombrero = player.getInventory().getHelmet();
					// The inventory is read before the permission test, but nothing changes unless
					// the player holds withercommands.sombrero.
					if(player.hasPermission("withercommands.sombrero")){
						ItemStack air = new ItemStack(Material.AIR, 0);
						 if(itemano.isSimilar(air)){
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noiteminhand")),player);
							}else{
							inventario.setItemInMainHand(sombrero);
							inventario.setHelmet(itemano);
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("hatmessageplayer")),player);
						    }
					}else{
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")),player);
				       }
				}else{
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("hatusage")),player);
				}
			}
		}
		return true;
	}

}
