/*
 * Handles the respuestaadmin command, which lets a player holding withercommands.admin send a chat
 * reply to an online player named in the first argument. The remaining arguments form the message,
 * with & colour codes translated. The same RESPONSE line goes to the target and back to the
 * sender, and the target also hears a level-up sound. Missing arguments, an offline target or a
 * missing permission are reported on the sender's action bar. A console sender only gets a red
 * ANSI-coloured line on standard output.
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

public class AyudaAdminRespuesta implements CommandExecutor {
	
	
	public Main plugin;
	public AyudaAdminRespuesta(Main instance){
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if (cmd.getName().equalsIgnoreCase("respuestaadmin")) {
			// The console has no action bar and no player name to show, so it is refused with
			// plain output on standard out.
			if(!(sender instanceof Player)){
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + '\033' + "[0m");
			} else {
				Player p = (Player)sender;
				if(p.hasPermission("withercommands.admin")){
					// Fewer than two arguments means there is no target, no text, or neither, so
					// the responseadmin hint is shown.
					if(args.length < 2){
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("responseadmin")), p);
					} else {							
						String mensaje = "";
						// Joins args[1..] with a space after each word, so "Steve hola mundo"
						// gives the message "hola mundo " (trailing space included); args[0] is
						// the target name.
						for(int i=1; i < args.length; i++){
							mensaje += args[i] + " " ;
						}
						// Bukkit.getPlayer returns null when no matching player is online, which
						// selects the noconnected branch.
						Player p1 = Bukkit.getPlayer(args[0]);
						if(p1 != null){
							p1.playSound(p1.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, Float.parseFloat("0.5")); 
							p1.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_AQUA + "RESPONSE" + ChatColor.GOLD + "] [" + ChatColor.DARK_RED + p.getName() + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', mensaje)); 
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_AQUA + "RESPONSE" + ChatColor.GOLD + "] [" + ChatColor.DARK_RED + p.getName() + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', mensaje)); 
						} else {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);

						}
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);

				}
			}
				// Returning true on every path stops Bukkit from printing the command's usage
				// text.
				return true;
		}
		return true;
	}
}
