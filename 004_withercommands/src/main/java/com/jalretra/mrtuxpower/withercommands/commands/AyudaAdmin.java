/*
 * Relays a help request from a player to every online holder of withercommands.admin, plays a
 * level-up sound for each of them, and echoes the same line back to the sender. The console is
 * refused and the sender's permissions are not checked. An empty message shows the usage on the
 * action bar.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AyudaAdmin implements CommandExecutor{
	
	public Main plugin;
	
	public AyudaAdmin(Main ayudaAdmin) {
		this.plugin = ayudaAdmin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		if (cmd.getName().equalsIgnoreCase("ayudaadmin")){
			if (!(sender instanceof Player)){
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + "\033[0m");
			}else{
				Player p = (Player) sender;
				if (args.length != 0){
					String mensaje = "";
					// Joins the arguments with single spaces, so the result keeps a trailing
					// space.
					for (int i = 0; i < args.length; i++){
						mensaje = mensaje + args[i] + " ";
					}
						for (Player padmin : Bukkit.getOnlinePlayers()){
							if (padmin.hasPermission("withercommands.admin")){
								// Volume 1 and pitch 0.5, played at each admin's own location.
								padmin.playSound(padmin.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, Float.parseFloat("0.5"));
								padmin.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "HELP" + ChatColor.GOLD + "] [" + ChatColor.DARK_RED + p.getName() + ChatColor.GOLD + "] " + ChatColor.AQUA + mensaje);
							}
						}
						// The sender sees the same line even when no admin is online.
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "HELP" + ChatColor.GOLD + "] [" + ChatColor.DARK_RED + p.getName() + ChatColor.GOLD + "] " + ChatColor.AQUA + mensaje);
						return true;
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("helpopusage")), p);
				}
			}
		}
		return true;
	}
}
