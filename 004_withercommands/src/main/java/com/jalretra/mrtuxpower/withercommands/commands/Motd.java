/*
 * Shows the server's message of the day, as returned by Bukkit, to whoever runs the command. The
 * console gets it on standard output with no permission check. A player gets it as a chat line if
 * they hold withercommands.motd, or an action-bar error otherwise.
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

public class Motd implements CommandExecutor {
	
	public Main plugin;
	
	public Motd(Main v) {
		this.plugin = v;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// No command name is checked here, so this runs for any command that reaches this
		// executor.
		if(!(sender instanceof Player)) {
			String Motd = Bukkit.getServer().getMotd();
			System.out.println(Motd);
		}
		else {
			Player p = (Player)sender;
			if(p.hasPermission("withercommands.motd")) {
				String Motd = Bukkit.getServer().getMotd();
				p.sendMessage(Motd);
			}
			else {
				ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")) , p);
			}
		}
		return true;
	}

}
