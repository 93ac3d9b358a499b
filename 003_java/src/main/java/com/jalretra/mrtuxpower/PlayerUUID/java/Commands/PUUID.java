/*
 * Looks up a stored UUID by player name for the puuid command, reading the table that the join
 * listener fills. Console senders get the answer on standard output. Players need the
 * playeruuid.see permission and get colored chat replies. Both paths open a connection through the
 * shared static SQL field, run one parameterized SELECT and print the UUID and player columns of
 * the first row. Any exception, including one from reading an empty result, is reported as an
 * unknown player.
 */
package com.jalretra.mrtuxpower.PlayerUUID.java.Commands;

import com.jalretra.mrtuxpower.PlayerUUID.java.Main;
import com.jalretra.mrtuxpower.PlayerUUID.java.util.SQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PUUID implements CommandExecutor {
	
	public Main plugin;
	
	public PUUID(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Each executor holds its own helper, but the connection it opens is the static field shared
	 * across the plugin.
	 */
	SQL sqlobj = new SQL();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if (cmd.getName().equalsIgnoreCase("puuid")) {
			if (!(sender instanceof Player)) {
				// Only exactly one argument is accepted; zero or several arguments print the usage
				// line.
				if (args.length == 0) {
					System.out.println("Type /puuid <<Player>>");
				} else if (args.length > 1) {
					System.out.println("Type /puuid <<Player>>");
				} else if (args.length == 1) {
					
					try {
						
						sqlobj.openConnection();
					
						PreparedStatement sqlprep = SQL.connection.prepareStatement("SELECT * FROM `playeruuid` WHERE player=?;");
						
						// The name is bound as a parameter, so it is matched as a value and never
						// parsed as SQL.
						sqlprep.setString(1, args[0]);
						
						ResultSet result = sqlprep.executeQuery();
						
						// An unknown player leaves no row, so the reads below throw
						result.next();
						
						String puuid = result.getString("UUID");
						
						String pp = result.getString("player");
						
						System.out.println(pp + "'s UUID: " + puuid);
						
						result.close();
						
						sqlprep.close();
						
					} catch (Exception e) {
						System.out.println("The player doesn't exist");
					}

				}
		
			} else {
				
				Player p = (Player) sender;
				
				if (p.hasPermission("playeruuid.see")){
				if (args.length == 0){
					p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Type /puuid <<Player>>");
				} else if (args.length > 1){
					p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Type /puuid <<Player>>");
				} else if (args.length == 1){
					
					// Unlike the console path, opening happens outside the try, which is possible
					// because openConnection catches its own exceptions.
					sqlobj.openConnection();
					
					try {
						PreparedStatement sqlprep = SQL.connection.prepareStatement("SELECT * FROM `playeruuid` WHERE player=?;");
					
						sqlprep.setString(1, args[0]);
					
						ResultSet result = sqlprep.executeQuery();
					
						result.next();
					
						String puuid = result.getString("UUID");
					
						String pp = result.getString("player");
					
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.YELLOW + pp + "'s UUID: " + ChatColor.GREEN + puuid);
					
						result.close();
						
						sqlprep.close();
					
					} catch (Exception e){
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "The player doesn't exist");
					}
					
				}
			}
				else {
					// Reached only when the player lacks playeruuid.see, so the argument checks
					// are skipped.
					p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "You are not allowed to perform this command");
				}
			}
			
		}
		return true;
	}
}
