/*
 * Clears the stored reports for the borrarreportes command. A player with
 * withercommands.borrarreportes who gives no arguments causes plugins/WitherCommands/reportes.yml
 * to be reloaded, its Reportes key replaced with an empty string, and the file saved. Arguments
 * produce a usage message, missing permission an error, and the console only a printed notice.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class EliminarReportes implements CommandExecutor {
	public Main plugin;

	public EliminarReportes(Main main) {
		plugin = main;
	}

	public final File Reportes = new File("plugins/WitherCommands/reportes.yml");

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("borrarreportes")) {

			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m " + Language.getLanguageMessage("noconsole") + "\u001b[0m");
			} else {
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.borrarreportes")) {
					if (args.length == 0) {
						// The confirmation is sent before the file is touched, so it appears even
						// if loading or saving then fails.
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "
								+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("deletedreports")), p);
						FileConfiguration FC = YamlConfiguration.loadConfiguration(Reportes);
						// Only Reportes is overwritten, and with an empty string rather than
						// removed. Other keys in the file are left as they are.
						FC.set("Reportes", "");
						// Exceptions from saving are caught and dropped without output. The player
						// has already seen the confirmation.
						try {
							FC.save(Reportes);
						} catch (Exception e) {
						}
					} else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("delreport")), p);
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
							+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
			}

		}
		return true;
	}
}
