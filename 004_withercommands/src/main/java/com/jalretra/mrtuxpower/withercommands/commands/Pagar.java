/*
 * Transfers money between players for the pagar command, where the sender names an online
 * recipient and an integer amount. Both balances are read from the money column of the
 * withercommands table, each through its own open and close of the shared SQL helper. The values
 * are then parsed as int, validated, and written back by two updates inside one transaction. Both
 * players get action-bar messages whose text comes from Language keys, with the coin name taken
 * from the plugin's config file. Console senders only get a printed refusal.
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

public class Pagar implements CommandExecutor {

	public Main plugin;

	public Pagar(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Shared helper; each read and the transfer open and close its connection separately.
	 */
	SQL sqlutil = new SQL();
	/**
	 * The config is read once from a fixed relative path when the executor is built, so a changed
	 * coin name is only seen by a new instance; CoinName is null if the key is absent, as
	 * YamlConfiguration returns for missing paths.
	 */
	File f = new File("plugins/WitherCommands/config.yml");
	FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
	String CoinName = FC.getString("nombremoneda");
	
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("pagar")) {
			if(!(sender instanceof Player)){ 
				System.out.println("\u001b[31m " + Language.getLanguageMessage("noconsole") + "\u001b[0m");
				}else{		
			 Player p = (Player) sender;
			if (p.hasPermission("withercommands.pagar")) {
				
				// No arguments and any count other than two both show the same usage key.
				if(args.length == 0){
					 ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("pay"))), p);
				}else{
					if(args.length == 2){
						// The recipient must be online; an unknown or offline name leads to the
						// noconnected message.
						Player p1 = Bukkit.getPlayer(args[0]);
						if (p1 != null) {
							
							String amounttext = args[1];
							// Both start empty and are only parsed after both reads succeed,
							// because a failed read returns from the command first.
							String sendermoney = "";
							String targetmoney = "";
							 try{
								 	try{
								 sqlutil.openConnection();
								 PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT money FROM `withercommands` WHERE uuid=?;");
								 sql.setString(1, p.getUniqueId().toString());
								 ResultSet result = sql.executeQuery();
								 // If no row exists, or the database fails, the inner catch prints
								 // the error and ends the command with nothing paid.
								 result.next();
								 sendermoney = result.getString("money");
								 result.close();
								 sql.close();
								 sqlutil.closeConnection();
							 	}catch(Exception e){e.printStackTrace(); sqlutil.closeConnection(); return true;}
							 	
							 	try{
							 	sqlutil.openConnection();
							 	// Same query for the recipient; when paying yourself this reads
							 	// the same row again, and that value is replaced further down.
							 	PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT money FROM `withercommands` WHERE uuid=?;");
								 sql.setString(1, p1.getUniqueId().toString());
								 ResultSet result = sql.executeQuery();
								 result.next();
								 targetmoney = result.getString("money");
								 result.close();
								sql.close();
								sqlutil.closeConnection();
							 	}catch(Exception e){e.printStackTrace(); sqlutil.closeConnection(); return true;}
							 	
							 	// A non-numeric amount or stored balance, or one beyond int range,
							 	// throws NumberFormatException here, and the outer handler reports
							 	// incorrectam.
							 	int amount = Integer.parseInt(amounttext);
							 	int senderbalance = Integer.parseInt(sendermoney);
							 	
								 // Example: a sender holding 100 who pays 30 to a recipient
								 // holding 50 gives senderafter 70 and targetafter 80.
								 int senderafter = senderbalance-amount;
								 // When paying yourself, the starting balance is taken as
								 // senderafter, so targetafter comes back to the original balance:
								 // 100 - 30 + 30 = 100. The recipient update runs last, so the
								 // stored balance ends unchanged.
								 int targetbalance = p1.getUniqueId().equals(p.getUniqueId()) ? senderafter : Integer.parseInt(targetmoney);
								 // The sum is done in long so the overflow test can see totals
								 // above Integer.MAX_VALUE: a recipient holding 2147483600 plus
								 // 100 gives 2147483700, which is refused instead of wrapping
								 // negative.
								 long targetafter = (long) targetbalance + amount;    
								// Checks run in order: negative amount, insufficient funds, then
								// recipient overflow, and the first match sends its message with
								// nothing written. An amount of exactly 0 passes all three and
								// matches no later branch, so it ends with no update and no
								// message.
								if (amount < 0) {
									 ActionBarMessages.sendActionBar((ChatColor.YELLOW + "[" + ChatColor.BLUE + "Bank" + ChatColor.YELLOW + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("zeroammount"))), p);
								} else if (senderbalance < amount) {
									 ActionBarMessages.sendActionBar((ChatColor.YELLOW + "[" + ChatColor.BLUE + "Bank" + ChatColor.YELLOW + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("noenoughmoney"))), p);
								} else if (targetafter > Integer.MAX_VALUE) {
									 ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("incorrectam"))), p);
								} else if (amount != 0) {
									// Since senderbalance < amount is already excluded, exactly one
									// of the two branches runs, and both perform the same two updates.
									if (senderbalance > amount) {
										
										try{
										sqlutil.openConnection();
										   
										   // The sender is debited and the recipient credited
										   // in one transaction on one connection. If either
										   // update throws, neither is kept.
										   sqlutil.connection.setAutoCommit(false);
										   // Rows are matched on UUID, so a changed nick or
										   // display name does not change which row is charged.
										   PreparedStatement money = sqlutil.connection.prepareStatement("UPDATE `withercommands` SET money=? WHERE UUID ='" + p.getUniqueId().toString() +"';");
										   money.setLong(1, senderafter);  
										   money.executeUpdate();
										   money.close();
										   
										
									}catch(Exception e){e.printStackTrace(); sqlutil.closeConnection(); return true;}
								 		
										try{
										   
										   PreparedStatement money = sqlutil.connection.prepareStatement("UPDATE `withercommands` SET money=? WHERE UUID ='" + p1.getUniqueId().toString() +"';");
										   // targetafter has already been bounded to int range by
										   // the overflow check.
										   money.setLong(1, targetafter);  
										   money.executeUpdate();
										   money.close();
										   // The commit follows both updates, so the debit becomes
										   // durable only together with the credit.
										   sqlutil.connection.commit();
										   
										   sqlutil.closeConnection();
										
									}catch(Exception e){e.printStackTrace(); sqlutil.closeConnection(); return true;}
										
										 // These messages are sent only once both updates are
										 // committed.
										 ActionBarMessages.sendActionBar((ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] " + ChatColor.GREEN + Language.getLanguageMessageStringMulti("sentmoney", Integer.toString(amount), p1.getName(), CoinName)), p);
										 // The recipient's message names the sender, and both
										 // messages carry the same amount and coin name.
										 ActionBarMessages.sendActionBar((ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] " + ChatColor.GREEN + Language.getLanguageMessageStringMulti("recivedmoney", Integer.toString(amount), p.getName(), CoinName)), p1);
									} else if (senderbalance == amount) {
										// Same transfer path for the case where the sender spends
										// the whole balance, leaving senderafter at 0.
										try{
											sqlutil.openConnection();
											sqlutil.connection.setAutoCommit(false);
											   
											   PreparedStatement money = sqlutil.connection.prepareStatement("UPDATE `withercommands` SET money=? WHERE UUID ='" + p.getUniqueId().toString() +"';");
											   money.setLong(1, senderafter);  
											   money.executeUpdate();
											   money.close();
											   
											
										}catch(Exception e){e.printStackTrace(); sqlutil.closeConnection(); return true;}
									 		
											try{
											   
											   PreparedStatement money = sqlutil.connection.prepareStatement("UPDATE `withercommands` SET money=? WHERE UUID ='" + p1.getUniqueId().toString() +"';");
											   money.setLong(1, targetafter);  
											   money.executeUpdate();
											   money.close();
											   sqlutil.connection.commit();
											   
											   sqlutil.closeConnection();
											
										}catch(Exception e){e.printStackTrace(); sqlutil.closeConnection(); return true;}
											
										 ActionBarMessages.sendActionBar((ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] " + ChatColor.GREEN + Language.getLanguageMessageStringMulti("sentmoney", Integer.toString(amount), p1.getName(), CoinName)), p);
										 ActionBarMessages.sendActionBar((ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] " + ChatColor.GREEN + Language.getLanguageMessageStringMulti("recivedmoney", Integer.toString(amount), p.getName(), CoinName)), p1);
									}
								}
							 }catch(NumberFormatException e){
								 e.getStackTrace();
								 // Reached when the amount or a stored balance does not parse as
								 // an int.
								 ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("incorrectam"))), p);
								 }
							 
						 	}else{
						 		ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("noconnected"))), p);
						 	}
				}else{
					// One argument, or more than two, lands here.
					ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("pay"))), p);
					}
				}
		 }else{
			 ActionBarMessages.sendActionBar((ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes( '&', Language.getLanguageMessage("nopermission"))), p);
			 } 
		}
		}
		// Returns true on every path, including refusals and database failures.
		return true;
	}
}
