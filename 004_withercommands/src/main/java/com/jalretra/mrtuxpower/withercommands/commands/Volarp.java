/*
 * Lets a player with the withercommands.volar.otros permission allow or forbid flight for another
 * online player with /volarp on|off <player>. Only players may run it, and the arguments must be
 * exactly a mode word followed by a player name. Results and errors go to the sender's action bar,
 * and a successful change is also announced on the target's action bar.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Volarp implements CommandExecutor {

	public Main plugin;

	public Volarp(Main main) {
		this.plugin = main;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {

		if (cmd.getName().equalsIgnoreCase("volarp")) {
 
			if (!(sender instanceof Player)) {
				System.out.println(
						"\033[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
			} else {
				Player p1 = (Player) sender;
				// Fewer than two arguments shows the usage; neither later branch matches then, so
				// nothing else runs.
				if (args.length < 2) {
					ActionBarMessages.sendActionBar(
							ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED
									+ "Ejecuta /volarp <<on>> <<Jugador>> o /volarp <<off>> <<jugador>>",
							p1);
				}
				if (args.length == 2) {

					// getPlayer yields null when no online player matches the name, which the else
					// branch reports.
					Player p2 = Bukkit.getPlayer(args[1]);
					if (p2 != null) {
						// The mode word is compared case-insensitively; anything other than on or
						// off does nothing and sends no message. The permission check comes after
						// the target lookup, so naming an offline player reports that error even
						// to senders without permission.
						if (args[0].equalsIgnoreCase("on")) {

							if (p1.hasPermission("withercommands.volar.otros")) {
								// This only permits flying; it does not put the target into
								// flight.
								p2.setAllowFlight(true);
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
										+ ChatColor.GOLD + "] " + ChatColor.GREEN
										+ "Modo vuelo activado en el jugador " + ChatColor.YELLOW + p2.getName(), p1);
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
										+ ChatColor.GOLD + "] " + ChatColor.GREEN + "Modo vuelo activado", p2);
							} else {
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
										+ ChatColor.GOLD + "] " + ChatColor.RED
										+ "No tienes permisos para ejecutar este comando", p1);
							}
 
						}

						if (args[0].equalsIgnoreCase("off")) {
							if (p1.hasPermission("withercommands.volar.otros")) {
								p2.setAllowFlight(false);

								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
										+ ChatColor.GOLD + "] " + ChatColor.GREEN
										+ "Modo vuelo desactivado en el jugador " + ChatColor.YELLOW + p2.getName(), p1);
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
										+ ChatColor.GOLD + "] " + ChatColor.GREEN + "Modo vuelo desactivado", p2);
							} else {
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
										+ ChatColor.GOLD + "] " + ChatColor.RED
										+ "No tienes permisos para ejecutar este comando", p1);
							}
						}
					} else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
								+ ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", p1);
					}
 
				} else if (args.length > 2) {
					ActionBarMessages.sendActionBar(
							ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED
									+ "Ejecuta /volarp <<on>> <<Jugador>> o /volarp <<off>> <<jugador>>",
							p1);
				}

			}
		}
  
		return true;
	}
}
