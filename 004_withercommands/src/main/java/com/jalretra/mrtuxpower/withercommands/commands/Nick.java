/*
 * Handles the nick command for players in three ways. With no arguments it resets the caller's
 * nickname, with one argument it sets the caller's nickname, and with two it sets another online
 * player's. Each change writes the nick column of the withercommands row whose UUID matches the
 * player, then sets the in-game display name, and reports back through action-bar messages built
 * from Language keys. A nickname that differs from the account name is stored and shown with a
 * leading '#', while one equal to the account name is stored bare. Console senders only get a
 * printed refusal.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.sql.PreparedStatement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Nick implements CommandExecutor {

	public Main plugin;

	public Nick(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * One SQL helper serves the whole executor: each update calls openConnection, prepares on its
	 * public connection field, then calls closeConnection, so openConnection must run before
	 * prepareStatement.
	 */
	SQL sqlutil = new SQL();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("nick")) {
			if(!(sender instanceof Player)){ 
				System.out.println("\u001b[31m " + Language.getLanguageMessage("noconsole") + "\u001b[0m");
			}else{		
			 Player p = (Player) sender;
			if (p.hasPermission("withercommands.nick")) {
				
				// With no arguments the stored nick is set back to the account name, which drops
				// any '#' prefix, and the display name returns to the plain name.
				if(args.length == 0){
					try {
						sqlutil.openConnection();
	
						 PreparedStatement pnickoriginal = sqlutil.connection.prepareStatement("UPDATE `withercommands` SET nick=? WHERE UUID ='" + p.getUniqueId().toString() +"';");
						   pnickoriginal.setString(1, p.getName());  
						     pnickoriginal.executeUpdate();
						     pnickoriginal.close();
	
						   sqlutil.closeConnection();
						   p.setDisplayName(p.getName());
						   ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nickreseted"))), p);
						  }catch(Exception et){et.printStackTrace();} 
					}
				else if(args.length == 1){
					String newnick = args[0];
					// The 1 to 16 character range is checked on the raw argument, before the '#'
					// is added and with any '&' colour codes counted, so a stored value can reach
					// 17 characters.
					if(newnick.length() > 16){
						ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nicklong"))), p);
					}else{
						if (newnick.length() < 1){
							ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nickshort"))), p);
						}else{
							// Asking for one's own account name counts as a reset and is stored
							// without a prefix; the comparison is case-sensitive, so 'steve' for
							// account 'Steve' becomes '#steve'.
							if (p.getName().equals(newnick)){
								ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nickreseted") + "")), p);
								newnick = p.getName(); 
								}else{
									ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessageString("nickchanged", newnick + "") + "")), p);
									// Example: 'Steve' asking for '&aBob' stores '#&aBob', and the
									// display name set below becomes '#' followed by Bob in green,
									// then a reset code.
									newnick =  "#" + newnick; 
								}
	
						// The update runs after the confirmation has been sent; if it throws, the
						// stack trace is printed and setDisplayName is skipped.
						try{
						   sqlutil.openConnection();
						   
						   PreparedStatement pnick = sqlutil.connection.prepareStatement("UPDATE `withercommands` SET nick=? WHERE UUID ='" + p.getUniqueId().toString() +"';");
						   pnick.setString(1, newnick);  
						   pnick.executeUpdate();
						   pnick.close();
						   
						   sqlutil.closeConnection();
						   // Appending RESET stops colour codes in the nick from carrying into
						   // text that follows the display name.
						   p.setDisplayName(ChatColor.translateAlternateColorCodes( '&', newnick) + ChatColor.RESET);
						   }catch(Exception et){et.printStackTrace();}   
						}
					}
				}else if(args.length == 2){
					// Renaming someone else needs this extra permission on top of
					// withercommands.nick, and the target must be online, since Bukkit.getPlayer
					// returns null for a name not online.
					if (p.hasPermission("withercommands.nick.otros")) {
						Player p1 = Bukkit.getPlayer(args[0]);
					if (p1 != null) {
						String newnick = args[1];
						if(newnick.length() > 16){
							ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nicklong"))), p);
						}else{
							if (newnick.length() < 1){
								ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nickshort"))), p);
							}else{
								// Here the reset check compares against the target's name, and the
								// target and the sender each get their own message.
								if (p1.getName().equals(newnick)){
									ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nickreseted") + "")), p1);
									ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessagePlayer("nickplayerres", p1, null, null) + "")), p);
									newnick = p1.getName(); 
									}else{
										ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessageString("nickchangedp", args[1]) + "")), p1);
										ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessagePlayer("nickchangedpp", p1, null, null) + "")), p);

										newnick =  "#" + newnick; 
									}
						
							try{
							   sqlutil.openConnection();
							   
							   // The row is keyed by the target's UUID, so the sender's own stored
							   // nick is untouched.
							   PreparedStatement pnick = sqlutil.connection.prepareStatement("UPDATE `withercommands` SET nick=? WHERE UUID ='" + p1.getUniqueId().toString() +"';");
							   pnick.setString(1, newnick);  
							   pnick.executeUpdate();
							   pnick.close();
							   
							   sqlutil.closeConnection();
							   p1.setDisplayName(ChatColor.translateAlternateColorCodes( '&', newnick) + ChatColor.RESET);
							   }catch(Exception et){et.printStackTrace();}   
							}
						}
					}else{ 
						ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("noconnected"))), p);
						}
					}else{
						ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nopermission"))), p);
					}
				}else{
					// Three or more arguments fall through to the usage message.
					ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nickusage"))), p);
				}
		 }else{
			 ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nopermission"))), p);
		 }
		 } 
		}
		// Returns true on every path, so Bukkit never prints the plugin.yml usage; all feedback
		// goes through the action bar or the console.
		return true;
	}
}
