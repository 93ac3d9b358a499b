/*
 * Answers the dinero command by reading a player's balance from the withercommands SQL table and
 * showing it in the action bar, with the currency name from config.yml. With no argument the
 * sender's own balance is looked up. With one argument an online player's balance is looked up and
 * shown only to holders of withercommands.dinero.otros. Each lookup opens the shared
 * SQL.connection through sqlutil, runs one prepared query by UUID and closes the connection again
 * on both the success and the failure path.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Dinero implements CommandExecutor {
	/**
	 * Read on every permitted call for the nombremoneda key. getString yields null when that key
	 * is absent.
	 */
	public final File dineronombre = new File("plugins/WitherCommands/config.yml");
	public Main plugin;

	public Dinero(Main main) {
		plugin = main;
	}

	/**
	 * openConnection and closeConnection act on the static SQL.connection that the queries below
	 * prepare their statements on.
	 */
	SQL sqlutil = new SQL();

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("dinero")) {
			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m " + Language.getLanguageMessage("noconsole") + "\u001b[0m");
			} else {
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.dinero")) {
					FileConfiguration NombreMoneda = YamlConfiguration.loadConfiguration(dineronombre);
					final String DineroNombre = NombreMoneda.getString("nombremoneda");
					if (args.length == 0) {
						// Starts empty so that a failed lookup still produces a message, with a
						// blank amount.
						String money = "";
						try {
							sqlutil.openConnection();
							PreparedStatement sql = SQL.connection.prepareStatement("SELECT money FROM `withercommands` WHERE uuid=?;");
							sql.setString(1, p.getUniqueId().toString());
							ResultSet result = sql.executeQuery();
							// The return value of next() is not checked. If the player has no row,
							// getString throws and money stays empty through the catch.
							result.next();
							money = result.getString("money");
							result.close();
							sql.close();
							sqlutil.closeConnection();
						} catch (Exception e) {
							e.printStackTrace();
							sqlutil.closeConnection();
						}
						// The currency name, the amount and a null third value fill the money
						// template in that order.
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "
								+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("money", DineroNombre, money, null)), p);
					} else if (args.length == 1) {
						// Resolves only online players. The query below runs before the null
						// check, so for an offline name p1.getUniqueId() throws inside the try.
						// The catch prints the trace and closes the connection, and the else
						// branch then reports noconnected.
						Player p1 = Bukkit.getPlayer(args[0]);
						String money = "";
						try {
							sqlutil.openConnection();
							PreparedStatement sql = SQL.connection.prepareStatement("SELECT money FROM `withercommands` WHERE uuid=?;");
							sql.setString(1, p1.getUniqueId().toString());
							ResultSet result = sql.executeQuery();
							result.next();
							money = result.getString("money");
							result.close();
							sql.close();
							sqlutil.closeConnection();
						} catch (Exception e) {
							e.printStackTrace();
							sqlutil.closeConnection();
						}
						if (p1 != null) {
							// Without withercommands.dinero.otros the lookup still happens, but
							// nothing is sent to the sender.
							if (p.hasPermission("withercommands.dinero.otros")) {

								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "
										+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("oltherplayermoney", DineroNombre, money, p1.getName())), p);
							}
						} else {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
									+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
						}

					} else if (args.length > 1) {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("moneyusage")), p);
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
