/*
 * Answers the cmdsign command by sending the calling player a framed banner with the plugin
 * version, author and links for reporting bugs. A console sender gets no banner; a line is printed
 * to the server's standard output instead.
 */
package com.jalretra.mrtuxpower.CMDSign.java.commands;

import com.jalretra.mrtuxpower.CMDSign.java.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDSign implements CommandExecutor {
	
	public Main plugin;
	public CMDSign(Main plugin) {
		this.plugin = plugin;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only this command name produces output, so the executor does nothing for any other
		// command routed to it.
		if(cmd.getName().equalsIgnoreCase("cmdsign")) {
			
			
			if(!(sender instanceof Player)) {
				// This goes to the server's standard output, not back to the sender.
				System.out.println("This plugin cannot be executed by console");
			}else {
				Player p = (Player) sender;

				p.sendMessage(ChatColor.WHITE + ".::--------------------------------------------------::.");
				p.sendMessage(ChatColor.GOLD + "CMDSign 1.2.0");
				p.sendMessage(ChatColor.RED + "Developed by ExampleDev");
				p.sendMessage(ChatColor.GREEN + "You can report bugs on spigot's post, and on my website");
				p.sendMessage(ChatColor.DARK_RED + "http://plugin-author.example");
				p.sendMessage(ChatColor.DARK_RED + "https://www.spigotmc.org/threads/playeruuid.217884/");
				p.sendMessage(ChatColor.WHITE + ".::--------------------------------------------------::.");
			}
		}
		// Returning true for every path keeps Bukkit from also printing the command's usage text.
		return true;
	}

}
