/*
 * Sends a private message from one player to another by name and copies it to online holders of
 * withercommands.admin, unless either party holds that node. The console is refused. The target
 * and the sender each see a chat line tagged MSG, and errors go to the sender's action bar.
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

public class Msg implements CommandExecutor {
	
	public Main plugin;
	
	public Msg(Main v) {
		this.plugin = v;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("msg")) {
			if(!(sender instanceof Player)) {
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + (char)27 + "[0m");
			}
			else {
				Player p1 = (Player)sender;
				if(p1.hasPermission("withercommands.msg")) {
					// At least two arguments are needed: the target's name and one or more words.
					if(args.length > 1) {
						Player p2 = Bukkit.getPlayer(args[0]);
						if(p2 != null) {
							String mensaje = "";
							// The words after the name are joined with a space after each one. For
							// example, "/msg Steve hi there" gives args {"Steve","hi","there"} and
							// the text "hi there " with a trailing space.
							for(int i = 1; i < args.length; i++) {
								mensaje = mensaje + args[i] + " ";
							}
							p2.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "MSG" + ChatColor.RED + "]" + " " + ChatColor.YELLOW + p1.getName() + ChatColor.DARK_RED + " >>" + " " + ChatColor.GREEN + mensaje);
							// The sender's echo names both parties, while the recipient's line
							// names only the sender.
							p1.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "MSG" + ChatColor.RED + "]" + " " + ChatColor.YELLOW + p1.getName() + ChatColor.DARK_RED + " >> " + ChatColor.YELLOW + p2.getName() + ChatColor.DARK_RED + " >> " + ChatColor.GREEN + mensaje);
							for(Player padmin : Bukkit.getOnlinePlayers()) {
								if(padmin.hasPermission("withercommands.admin")) {
									// A message is copied to no one when either party is an admin,
									// so admins only see exchanges between non-admins. For the
									// same reason, neither party can ever be among the admins who
									// receive a copy.
									if(p1.hasPermission("withercommands.admin")) {
										continue;
									}
									else if(p2.hasPermission("withercommands.admin")) {
										continue;
									}
									else {
										padmin.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "MSG" + ChatColor.RED + "]" + " " + ChatColor.YELLOW + p1.getName() + ChatColor.DARK_RED + " >> " + ChatColor.YELLOW + p2.getName() + ChatColor.DARK_RED + " >> " + ChatColor.GREEN + mensaje);
									}
								}
							}
							return true;
						}
						// Reached only when the named target is not online.
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")) , p1);
					}
					else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("msg")) , p1);
					}
				}
				else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")) , p1);
				}
			}
		}
		return true;
	}

}
