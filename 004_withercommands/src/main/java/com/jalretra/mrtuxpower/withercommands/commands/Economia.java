/*
 * Lets staff change balances in the withercommands SQL table through the economia command. set
 * with a player and a positive whole number writes that number as the player's money, and res with
 * a player writes zero. The target must be online because its UUID selects the row. Each write
 * opens the shared SQL.connection, runs one UPDATE and closes it, and the result goes to the
 * sender's action bar with the currency name from config.yml. Fewer than two arguments show usage.
 * Other shapes get no reply, except an offline name in the three-argument form.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.io.File;
import java.sql.PreparedStatement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Economia implements CommandExecutor {
	public Main plugin;

	public Economia(Main pl) {
	}

	SQL sqlutil = new SQL();
	public final File dineronombre = new File("plugins/WitherCommands/config.yml");

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("economia")) {

			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m " + Language.getLanguageMessage("noconsole") + "\u001b[0m");
			} else {
				// Loaded before the permission check, so the file is read even for refused
				// senders. nombremoneda is null when absent.
				FileConfiguration NombreMoneda = YamlConfiguration.loadConfiguration(dineronombre);
				final String DineroNombre = NombreMoneda.getString("nombremoneda");
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.economia")) {
					if (args.length < 2) {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("economy")), p);
					} else if (args.length == 3) {

						// Only online players resolve. The name shown in replies is the server's
						// spelling from getName, not the typed argument.
						Player p11 = Bukkit.getPlayer(args[1]);
						if (p11 != null) {

							String p1p = Bukkit.getPlayer(args[1]).getName();

							// set is the only subcommand in the three-argument form. Any other
							// first word falls through without a reply.
							if (args[0].equalsIgnoreCase("set")) {
								String bcc = args[2];
								try {
									// parseInt rejects decimals and values outside int range, such
									// as "1.5" or "3000000000". The outer catch turns that into
									// the inamount message.
									int b = Integer.parseInt(bcc);
									// Zero and negatives are refused: "0" and "-5" both reach the
									// inamount branch, while "250" writes 250.
									if (b > 0) {
										Player p1 = Bukkit.getPlayer(args[1]);
										try {
											sqlutil.openConnection();
											PreparedStatement lastlogin = SQL.connection
													.prepareStatement("UPDATE `withercommands` SET money=? WHERE UUID ='" + p1.getUniqueId().toString() + "';");
											// The int is widened to long for the money parameter.
											lastlogin.setLong(1, b);
											lastlogin.executeUpdate();
											lastlogin.close();
											sqlutil.closeConnection();
										} catch (Exception e) {
											ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
													+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
											// Returning here skips the success message, so a
											// failed connection or update shows only noconnected.
											return true;
										}
										// moneyset takes the player name, the amount and the
										// currency name in that order, unlike the money template
										// in Dinero.
										ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "
												+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("moneyset", p1p, Integer.toString(b), DineroNombre)), p);

									} else {
										ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
												+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("inamount")), p);


									}
								} catch (Exception e) {
									e.getStackTrace();
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("inamount")), p);
								}

							}
						} else {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
									+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
						}
					} else if (args.length == 2) {
						// res is the only two-argument form. Any other first word gets no reply.
						if (args[0].equalsIgnoreCase("res")) {
							Player p11 = Bukkit.getPlayer(args[1]);
							if (p11 != null) {

								String p1p = Bukkit.getPlayer(args[1]).getName();

								try {
									sqlutil.openConnection();
									PreparedStatement lastlogin = SQL.connection
											.prepareStatement("UPDATE `withercommands` SET money=? WHERE UUID ='" + p11.getUniqueId().toString() + "';");
									// Resetting writes a fixed zero, so there is no amount to
									// parse or check.
									lastlogin.setLong(1, 0);
									lastlogin.executeUpdate();
									lastlogin.close();
									sqlutil.closeConnection();
								} catch (Exception e) {
									// A failure here is reported with noexist rather than the
									// noconnected key used by set.
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noexist")), p);
									return true;
								}
								// Zero goes through the same moneyset template, so set and reset
								// replies read alike.
								int amountmoney = 0;
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "
										+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("moneyset", p1p, Integer.toString(amountmoney), DineroNombre)), p);

							} else {
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
										+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
							}
						}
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
