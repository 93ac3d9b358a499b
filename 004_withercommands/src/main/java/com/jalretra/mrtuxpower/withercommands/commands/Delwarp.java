/*
 * Handles the delwarp command by deleting a named warp from plugins/WitherCommands/warps.yml. Each
 * call reloads the file, checks the name against the list under warpslista, clears the warp's own
 * key and its list entry, and writes the file back. Results go to the player's action bar as
 * Language messages. Console senders only get a printed notice, and the file is not saved for
 * them.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Delwarp implements CommandExecutor {
	public Main plugin;
	public Delwarp(Main main) {
		plugin = main;
	}
	public final File warps = new File("plugins/WitherCommands/warps.yml");

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("delwarp")) {
			// Loaded before the sender check, so every call reads the file fresh and picks up
			// edits made outside this command.
			FileConfiguration fwarp = YamlConfiguration.loadConfiguration(warps);

			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m " + Language.getLanguageMessage("noconsole") + "\u001b[0m");
			} else {
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.delwarp")) {
					if (args.length == 0) {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("delwarp")), p);
					} else if (args.length == 1) {
						// Whether a warp exists is decided by the warpslista list, not by a key
						// named after the warp. The match uses List.contains, so it is
						// case-sensitive: "Spawn" does not remove "spawn".
						List<String> fwarpl = fwarp.getStringList("warpslista");
						if (fwarpl.contains(args[0])) {
							// The success message is sent before the data changes, and it is not
							// withdrawn if the later save fails.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "
									+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("deletedwarp", args[0])), p);
							// Setting the key to null removes the whole warp section from the
							// configuration.
							fwarp.set(args[0], null);
							if (fwarpl.contains(args[0])) {
								fwarpl.remove(args[0]);
								fwarp.set("warpslista", fwarpl);
							}
						} else {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
									+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("warpnoexist")), p);
						}
					} else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("delwarp")), p);
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
							+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
				// Runs for every player sender whatever branch was taken, so the file is rewritten
				// even after a usage or permission error. An IOException is only printed.
				try {
					fwarp.save(warps);
				} catch (IOException e) {

					e.printStackTrace();
				}
			}

		}
		return true;
	}
}
