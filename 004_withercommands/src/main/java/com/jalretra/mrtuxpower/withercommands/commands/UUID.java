/*
 * Reports the UUID of an online player looked up by name, or the sender's own UUID when a player
 * runs the command with no argument. Console callers must give one name and get the answer as
 * ANSI-coloured text on standard output. Players need withercommands.uuid and receive answers as
 * chat messages, while errors go to their action bar. Lookups go through Bukkit.getPlayer, so a
 * name that gives null is reported as not connected.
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

public class UUID implements CommandExecutor {
	public UUID(Main main) {
		this.plugin = main;
	}

	public Main plugin;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String labrl, String[] args) {
		if (cmd.getName().equalsIgnoreCase("uuid")) {

			if (!(sender instanceof Player)) {
				// The console has no UUID of its own, so one name is required, and zero or several
				// arguments print the uuidconsole message.
				if (args.length == 1) {
					Player p2 = Bukkit.getPlayer(args[0]);
					if (p2 != null) {
						String puuid = p2.getUniqueId().toString();
						// The message template receives the player's name and UUID as its first
						// two values, and its third value is null.
						System.out.println("\033[32m " + "[" + "\033[36m INFO" + "\033[32m ]" + "\033[33m " + Language.getLanguageMessageStringMulti("uuidplayer", p2.getName(), puuid, null) + (char) 27 + "[0m");
					} else {
						System.out.println("\033[32m " + "[" + "\033[31m ERROR" + "\033[32m ]" + "\033[31m " + Language.getLanguageMessage("noconnected"));
					}

				} else {
					System.out .println("\033[32m " + "[" + "\033[31m ERROR" + "\033[32m ]" + "\033[31m " + Language.getLanguageMessage("uuidconsole") + (char) 27 + "[0m");

				}

			} else {
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.uuid")) {
					if (args.length == 0) {
						String puuid = p.getUniqueId().toString();
						// The answer is sent with sendMessage, unlike the errors, so it stays in
						// the chat history.
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("uuidsp", puuid)));
					} else if (args.length == 1) {
						// A null result here, for a name that matches no online player, ends in
						// the noconnected error.
						Player p3 = Bukkit.getPlayer(args[0]);
						if (p3 != null) {
							String puuid = p3.getUniqueId().toString();
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("uuidplayer", p3.getName(), puuid, null)));
						} else {

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
						}

					} else {
						// More than one argument reuses the uuidconsole message as the usage hint.
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("uuidconsole")), p);
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}

			}
		}
		// Always returns true, so Bukkit's usage text never appears.
		return true;
	}

}
