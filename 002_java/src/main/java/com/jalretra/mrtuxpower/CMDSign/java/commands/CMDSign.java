/*
 * Answers the cmdsign command by sending the calling player a fixed block of colored info lines,
 * while a console sender gets a printed notice instead.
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
	
	public CMDSign (Main plugin){
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,String [] args) {
		// Any other command name skips both branches and still returns true with no output.
		if (cmd.getName().equalsIgnoreCase("cmdsign")){
			
			if (!(sender instanceof Player)){
				// This is printed to standard output and not sent through the sender.
				System.out.println("This plugin cannot be executed by console");
				
			}else{
			
				Player p = (Player) sender;
				
				p.sendMessage(ChatColor.WHITE + ".::--------------------------------------------------::.");
				p.sendMessage(ChatColor.GOLD + "CMDSign 1.1.0"); 
				p.sendMessage(ChatColor.RED + "Developed by ExampleDev");
				p.sendMessage(ChatColor.GREEN + "You can report bugs on spigot's post, and on my website");
				p.sendMessage(ChatColor.DARK_RED +"http://plugindev.example");
				p.sendMessage(ChatColor.DARK_RED + "https://www.spigotmc.org/threads/example-plugin.0/");
				p.sendMessage(ChatColor.WHITE + ".::--------------------------------------------------::.");
				
		}
		}
		// Returning true on every path means the server never shows the command's usage message,
		// even to the console.
		return true;
		
	
	}

}
