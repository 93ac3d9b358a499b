/*
 * Broadcasts a made-up leave message for the fdisc command. Given exactly one name, it reads the
 * template at logoff.mensajelogoff from config.yml and replaces %jugador% with that name. It then
 * translates & colour codes, sends the result to every online player's action bar and confirms to
 * the sender. The console may use it without any permission check, while a player needs
 * withercommands.fdisc. Any other argument count shows usage.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class FakeDisconnect implements CommandExecutor {
	public Main plugin;

	public FakeDisconnect(Main main) {
		plugin = main;
	}

	public final File Confile = new File("plugins/WitherCommands/config.yml");

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("fdisc")) {

			if (!(sender instanceof Player)) {
				if (args.length == 1) {
					// Nothing is sent when no one is online, but the confirmation still prints.
					for (Player all : Bukkit.getOnlinePlayers()) {
						String pfake = args[0];
						// The file is reloaded once per online player, so with 20 players it is
						// read 20 times. The template key must exist, because replace on a null
						// string throws.
						FileConfiguration FC = YamlConfiguration.loadConfiguration(Confile);
						String mensaje = FC.getString("logoff.mensajelogoff");
						// The name is inserted literally, so a name such as "a$1" is kept as typed.
						String mensajetrac = mensaje.replace("%jugador%", pfake);
						ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', mensajetrac), all);
					}
					System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
							+ Language.getLanguageMessage("fakelogout") + "\u001b[0m");

					// Returning here keeps the usage error below from printing after a broadcast.
					return true;
				}
				System.out.println("\u001b[32m [\u001b[31m ERROR\u001b[32m ]\u001b[31m "
						+ Language.getLanguageMessage("fdisc") + "\u001b[0m");

			} else {
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.fdisc")) {
					if (args.length == 1) {
						// The sender is among the online players, so they see the fake message as
						// well as the confirmation.
						for (Player all : Bukkit.getOnlinePlayers()) {
							String pfake = args[0];
							FileConfiguration FC = YamlConfiguration.loadConfiguration(Confile);
							String mensaje = FC.getString("logoff.mensajelogoff");
							String mensajetrac = mensaje.replace("%jugador%", pfake);
							ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', mensajetrac), all);
						}
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "
								+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("fakelogout")), p);
						// As in the console branch, this return stops the usage message that
						// follows.
						return true;
					}
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
							+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("fdisc")), p);
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
							+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
			}

		}
		return true;
	}
}
