/*
 * Implements the delcasa command, which clears one of a player's three saved house slots in the
 * withercommands database table. Each column, house1namecords to house3namecords, holds a name
 * followed by a comma and further data; "a," marks an empty slot. The command first reads the
 * three columns for the sender's UUID, each in its own open, query and close cycle, and keeps the
 * text before the first comma. It then compares the argument with those names in slot order and
 * overwrites the first matching column with "a,". Players need withercommands.delcasa, and a
 * missing argument yields the delhome hint.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Delcasa implements CommandExecutor {

	public Main plugin;
	public Delcasa(Main instance){
		plugin = instance;
	}

	/**
	 * Used only to open and close the connection; the statements themselves are prepared on the
	 * static SQL.connection.
	 */
	SQL sqlutil = new SQL();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("delcasa")) {
			if(!(sender instanceof Player)){
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + '\033' + "[0m");
			} else { 
				Player p = (Player)sender;
				if(args.length == 0 ) {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("delhome")), p);
				} else {
					if(p.hasPermission("withercommands.delcasa")) {
						
						// Each name stays "" when its lookup fails, so that slot can then match
						// only an empty-string argument.
						String casa1 = "";
						String casa2 = "";
						String casa3 = "";
						
						try {
							this.sqlutil.openConnection();
							PreparedStatement sql;
							sql = SQL.connection.prepareStatement("SELECT house1namecords FROM `withercommands` WHERE uuid=?;");
							sql.setString(1, p.getUniqueId().toString());
							ResultSet result = sql.executeQuery();
							// Only the first row for the UUID is read; if there is none, getString
							// throws and the catch leaves casa1 empty.
							result.next();
							String house1 = result.getString("house1namecords");
							int house1x = 0;
							// Grows the prefix length until the prefix contains a comma, so
							// house1x ends one past the first comma: for "base,10,64,-3" it stops
							// at 5 and casa1 becomes "base"; a value with no comma makes substring
							// throw once house1x passes the length, which lands in the catch.
							while(house1.substring(0, house1x).contains(",")== false) {
								house1x++;
							}
							casa1 = house1.substring(0, house1x-1);
							result.close();
							sql.close();
							sqlutil.closeConnection();
						} catch (Exception e) {
							e.printStackTrace();
							// Closes the connection on failure too, because the try block reaches
							// its own close only on success.
							sqlutil.closeConnection();
						}
						try {
							this.sqlutil.openConnection();
							PreparedStatement sql;
							sql = SQL.connection.prepareStatement("SELECT house2namecords FROM `withercommands` WHERE uuid=?;");
							sql.setString(1, p.getUniqueId().toString());
							ResultSet result = sql.executeQuery();
							result.next();
							// Parsed exactly as slot 1: the slot name is the text before the first
							// comma.
							String house2 = result.getString("house2namecords");
							int house2x = 0;
							while(house2.substring(0, house2x).contains(",")== false) {
								house2x++;
							}
							casa2 = house2.substring(0, house2x-1);
							result.close();
							sql.close();
							sqlutil.closeConnection();
						} catch (Exception e) {
							e.printStackTrace();
							sqlutil.closeConnection();
						}
						try {
							this.sqlutil.openConnection();
							PreparedStatement sql;
							sql = SQL.connection.prepareStatement("SELECT house3namecords FROM `withercommands` WHERE uuid=?;");
							sql.setString(1, p.getUniqueId().toString());
							ResultSet result = sql.executeQuery();
							result.next();
							// Parsed exactly as slot 1: the slot name is the text before the first
							// comma.
							String house3 = result.getString("house3namecords");
							int house3x = 0;
							while(house3.substring(0, house3x).contains(",") == false) {
								house3x++;
							}
							casa3 = house3.substring(0, house3x-1);
							result.close();
							sql.close();
							sqlutil.closeConnection();
						} catch (Exception e) {
							e.printStackTrace();
							sqlutil.closeConnection();
						}

						
						
						// "a" is what an empty "a," slot parses to, and a name containing a comma
						// could never be extracted, so both are refused before any matching.
						if (args[0].equals("a") || args[0].contains(",")) {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenovalid")), p);
						} else if (args[0].equals(casa1)) {
							try {
								this.sqlutil.openConnection();
								// The new value is bound as a parameter, while the UUID is written
								// into the statement text; either way the update hits only the
								// sender's own row.
								PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET house1namecords=? WHERE UUID ='" + p.getUniqueId().toString() + "';");
								// Writing "a," restores the empty marker that the parsing above
								// reads back as "a".
								lastlogin.setString(1, "a,");
								lastlogin.executeUpdate();
								lastlogin.close();							
								sqlutil.closeConnection();
								// The confirmation is sent only if the update ran without
								// throwing; a failure just prints a stack trace and tells the
								// player nothing.
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("houseremoved", args[0])), p);
							} catch (Exception e) {
								e.printStackTrace();
								sqlutil.closeConnection();
							}
						} else if (args[0].equals(casa2)) {
							try {
								this.sqlutil.openConnection();
								PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET house2namecords=? WHERE UUID ='" + p.getUniqueId().toString() + "';");
								lastlogin.setString(1, "a,");
								lastlogin.executeUpdate();
								lastlogin.close();					
								sqlutil.closeConnection();
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("houseremoved", args[0])), p);
							} catch (Exception e) {
								e.printStackTrace();
								sqlutil.closeConnection();
							}
						} else if (args[0].equals(casa3)) {
							try {
								this.sqlutil.openConnection();
								PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET house3namecords=? WHERE UUID ='" + p.getUniqueId().toString() + "';");
								lastlogin.setString(1, "a,");
								lastlogin.executeUpdate();
								lastlogin.close();							
								sqlutil.closeConnection();
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("houseremoved", args[0])), p);
							} catch (Exception e) {
								e.printStackTrace();
								sqlutil.closeConnection();
							}
						} else {
							// No slot name matched, which also covers the case where all three
							// lookups failed.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenoexist")), p);
						}
					} else {
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
					}
				}
			}
		}
		return true;
	}
}
