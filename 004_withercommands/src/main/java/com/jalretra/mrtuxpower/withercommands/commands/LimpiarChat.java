/*
 * Clears chat for a command named "adioschat" (matched ignoring case) by pushing 100 blank lines,
 * either to every online player or to one named player. Console and player senders take separate
 * branches. The console needs no permission and gets ANSI-coloured lines on standard output.
 * Players need permission nodes and get their feedback on the action bar through
 * ActionBarMessages. Every text comes from a Language lookup by key, with '&' colour codes
 * translated before it is shown.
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

public class LimpiarChat implements CommandExecutor {
	
	public Main plugin;
	
	public LimpiarChat(Main v) {
		this.plugin = v;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The name check makes the executor ignore any other command it is given. Every path
		// returns true, so Bukkit never prints the command's usage text.
		if(cmd.getName().equalsIgnoreCase("adioschat")) {
			if(!(sender instanceof Player)) {
				
				if(args.length == 0) {
					// A hundred blank lines scroll earlier messages out of view, and broadcasting
					// sends them to every online player.
					for (int i = 0; i < 100; i++) {
						Bukkit.broadcastMessage(" ");
					}
					System.out.println("\033[32m" + " [" + "\033[36m" + " INFO" + "\033[32m" + " ]" + "\033[33m" + " " + Language.getLanguageMessage("chatcleared") + (char)27 + "[0m");
					return true;
				}
				if(args.length == 1) {
					// getPlayer resolves the argument to an online player, or returns null when no
					// one matches.
					Player p1 = Bukkit.getPlayer(args[0]);
					if(p1 != null) {
						for (int i = 0; i < 100; i++) {
							p1.sendMessage(" ");
						}
						System.out.println("\033[32m" + " [" + "\033[36m" + " INFO" + "\033[32m" + " ]" + "\033[33m" + " " + Language.getLanguageMessagePlayer("playerchatcleared", p1, null, null) + (char)27 + "[0m");
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("chatcleared")), p1);
						return true;
					}
					// Reached when the named player is not online; the method still returns true
					// at its end.
					System.out.println("\033[32m" + " [" + "\033[36m" + " INFO" + "\033[32m" + " ]" + "\033[33m" + " " + Language.getLanguageMessage("noconnected"));
				}
				else {
					// Two or more arguments are rejected with the usage text stored under
					// "clearchat".
					System.out.println("\033[32m" + " [" + "\033[31m" + " ERROR" + "\033[32m" + " ]" + "\033[31m" + " " + Language.getLanguageMessage("clearchat") + (char)27 + "[0m");
				}
			}
			else {
				Player p = (Player)sender;
				if(p.hasPermission("withercommands.limpiarchat")) {
					if(args.length == 0) {
						for (int i = 0; i < 100; i++) {
							Bukkit.broadcastMessage(" ");
						}
						// Only the sender gets this confirmation; everyone else just sees their
						// chat emptied.
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("chatcleared")), p);
						return true;
					}
					if(args.length == 1) {
						// Clearing another player's chat needs this node on top of
						// withercommands.limpiarchat.
						if(p.hasPermission("withercommands.limpiarchat.otros")) {
							Player p1 = Bukkit.getPlayer(args[0]);
							if(p1 != null) {
								for (int i = 0; i < 100; i++) {
									p1.sendMessage(" ");
								}
								// The sender is told whose chat was cleared, and the target gets
								// the generic "chatcleared" notice.
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("playerchatcleared", p1, null, null)), p);
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("chatcleared")), p1);
								return true;
							}
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "  + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("noconnected")) , p);
						}
						else {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "  + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("nopermission")) , p);
						}
					}
					else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("clearchat")) , p);
						
					}
				}
				else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "  + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("nopermission")) , p);
				}
			}
		}
		return true;
	}
}
