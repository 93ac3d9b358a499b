/*
 * Handles the caraanchoa command. A player who runs it drops to 0.1 health and gets two chat lines
 * and an action-bar note, while a console sender only gets a warning printed to standard output.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CaraAnchoa implements CommandExecutor {
	public Main plugin;

	public CaraAnchoa(Main main) {
		this.plugin = main;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {
		if (cmd.getName().equalsIgnoreCase("caraanchoa")) {
 			// Any sender that is not a player is refused; the leading escape code colours the
 			// printed line red in terminals that support ANSI colours.
 			if (!(sender instanceof Player)) {
				System.out.println(
						"\033[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
			} else {
				Player p = (Player) sender;

				// Setting 0.1 leaves the player alive with almost no health.
				p.setHealth(0.1);
				p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "CaraAnchoa" + ChatColor.GOLD + "]" + ChatColor.RED
						+ ChatColor.BOLD + " De que vas, PAYASO!");
				p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "CaraAnchoa" + ChatColor.GOLD + "]"
						+ ChatColor.YELLOW + ChatColor.BOLD + " Pues vendo mi canal ;)");
				ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "
						+ ChatColor.GREEN + "Has ido al hospital a pedir un parte de lesiones.", p);
 
			}
		}
		// Returning true on every path keeps Bukkit from showing the command's usage text.
		return true;
	}
}
