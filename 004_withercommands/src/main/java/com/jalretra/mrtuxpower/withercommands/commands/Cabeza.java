/*
 * Implements the cabeza command, which rewrites the player head held in the sender's main hand so
 * it shows the skin of the name given as the single argument. It also renames the head "Cabeza de
 * <name>". Only players can use it, and zero or several arguments get the skullusage hint. The
 * withercommands.cabeza permission is checked only when exactly one argument is present. Results
 * and errors go to the sender's action bar through ActionBarMessages, with texts taken from
 * Language.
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
import org.bukkit.inventory.meta.SkullMeta;

public class Cabeza implements CommandExecutor {
	
	
	public Main plugin;
	public Cabeza(Main instance){
		plugin = instance;
	}

	/**
	 * SkullMeta.setOwner is deprecated in the Bukkit API, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if (cmd.getName().equalsIgnoreCase("cabeza")) {
			if(!(sender instanceof Player)){
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + '\033' + "[0m");

			} else if (args.length == 0) {
				Player p = (Player)sender;
				ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("skullusage")), p);

			} else if (args.length == 1) {
				Player p = (Player)sender;
				if(p.hasPermission("withercommands.cabeza")){
					ItemStack c1 = p.getInventory().getItemInMainHand();
					// Any exception in this block, such as the SkullMeta cast failing because the
					// held item is not a head, is turned into the skullinhand message instead of
					// propagating.
					try {
						SkullMeta c1m = (SkullMeta) c1.getItemMeta();
						c1m.setOwner(args[0]);
						// The display name is set literally, without colour-code translation, and
						// the argument is not checked against existing players.
						c1m.setDisplayName("Cabeza de " + args[0]);
						c1.setItemMeta(c1m);
						// Resends the inventory so the client sees the changed meta at once.
						p.updateInventory();
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("giveskull", args[0])), p);
					} catch (Exception e) {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("skullinhand")), p);
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
			} else if (args.length > 1) {
				Player p = (Player)sender;
				ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("skullusage")), p);
			}
		}
		return true;
	}
}
