/*
 * Answers the playeruuid command with a fixed block of colored chat lines naming the plugin, its
 * version, its developer and where to report bugs, while a console sender gets only a notice on
 * standard output.
 */
package com.jalretra.mrtuxpower.PlayerUUID.java.Commands;

import com.jalretra.mrtuxpower.PlayerUUID.java.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AcercaDe implements CommandExecutor {

	public Main plugin;

	public AcercaDe(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// The name check keeps this handler from replying if the same executor is bound to another
		// command.
		if (cmd.getName().equalsIgnoreCase("playeruuid")) {
			if (!(sender instanceof Player)) {
				System.out.println("This plugin cannot be executed by console");
			} else {
				Player p = (Player) sender;

				p.sendMessage(ChatColor.WHITE
						+ ".::--------------------------------------------------::.");
				p.sendMessage(ChatColor.GOLD + "PlayerUUID 1.6");
				p.sendMessage(ChatColor.RED + "Developed by ExampleDev");
				p.sendMessage(ChatColor.GREEN
						+ "You can report bugs on spigot's post, and on my website");
				p.sendMessage(ChatColor.DARK_RED + "http://exampledev.example");
				p.sendMessage(ChatColor.DARK_RED + "https://forum.example/threads/playeruuid/");
				p.sendMessage(ChatColor.WHITE
						+ ".::--------------------------------------------------::.");
			}

		}
		// Returning true from every branch means the server never prints the command's usage text
		// after this handler.
		return true;
	}
}
