/*
 * Renames the item in a player's main hand with the renombrar command, joining all arguments into
 * the display name with '&' colour codes translated. Console senders only get the noconsole line.
 * A player who gives no words gets the rename usage error. A player who lacks
 * withercommands.renombrar gets nopermission. Each rename is followed by an inventory update and
 * an action bar confirmation built from the renameditem text.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemRenombrar implements CommandExecutor {

	public Main plugin;
	
	public ItemRenombrar (Main main) {
		plugin = main;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		if(cmd.getName().equalsIgnoreCase("renombrar")) {
		
			if(!(sender instanceof Player)) {
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + "\033[0m");
			} else {
				
				Player p = (Player) sender;
				
				// Any number of words is accepted; only zero words gives the usage error, and that
				// is checked before the permission.
				if(args.length > 0) {
					
					ItemStack i = p.getInventory().getItemInMainHand();
					
					if(p.hasPermission("withercommands.renombrar")) {
						
						ItemMeta m = i.getItemMeta();
						
						// The name is built word by word, each word followed by a space. 'Espada
						// &cRoja' becomes 'Espada ' and then 'Espada §cRoja ', ending with a
						// trailing space.
						String mensaje = "";
						
						// Setting the name, storing the meta, refreshing the inventory and sending
						// the message all happen inside the loop. For two words the item is
						// renamed twice, and the final name holds both words.
						for(int j = 0; j< args.length; j++) {
							mensaje += ChatColor.translateAlternateColorCodes('&', args[j] + " ");
							try {
								m.setDisplayName(mensaje);
								i.setItemMeta(m);
								// Resends the inventory to the client so the new name shows
								// straight away.
								p.updateInventory();
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("renameditem", mensaje)), p);
							} catch (Exception e) {
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noitemhand")), p);
							}
						}
					} else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("rename")), p);
				}
			}
		}
		return true;
	}
}
