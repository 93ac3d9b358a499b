/*
 * Teleports a player to typed integer coordinates with a yaw and a pitch, always within that
 * player's current world. The console must give six arguments (player, x, y, z, yaw, pitch). A
 * player with withercommands.atp may give five arguments to move themselves, or six to move
 * someone else. Each branch parses the numbers, checks them against fixed bounds, calls
 * SaveLastLoc.save and then teleports. Results and errors go to the console through System.out, or
 * to players through the action bar. Any parse failure falls into a catch that reports a generic
 * error.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;
import com.jalretra.mrtuxpower.withercommands.util.SaveLastLoc;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Atp implements CommandExecutor {

	/**
	 * Assigned by the constructor and not read afterwards in this class.
	 */
	public Main plugin;
	
	public Atp(Main main) {
		this.plugin = main;
	}
	
	SQL sqlutil = new SQL();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("atp")) {
			if(!(sender instanceof Player)) {
				// The console has no position or world of its own, so only the six-argument form
				// naming a target is accepted.
				if(args.length == 6) {
							try {
								// Bukkit.getPlayer returns null when no online player matches, and
								// that case goes to the "pnoconected" branch.
								Player p1 = Bukkit.getPlayer(args[0]); 
								if(p1 != null) {
								// Integer.parseInt rejects decimals, so "1.5" throws
								// NumberFormatException and lands in the catch below with the
								// noteleportmessage error.
								int x = Integer.parseInt(args[1]);
								int y = Integer.parseInt(args[2]);
								int z = Integer.parseInt(args[3]);
								Float yaw = Float.parseFloat(args[4]);
								Float Pitch = Float.parseFloat(args[5]);
								
				         		// Bounds: x and z within ±25555555, y from 0 up to 25555555, pitch
				         		// within ±90 and yaw within ±180. For example, y = -5 fails here,
				         		// while 100 64 -200 90 0 passes.
				         		if(x >= -25555555 && x <= 25555555 && y >= 0 && y <= 25555555 && z <= 25555555 && z >= -25555555 && Pitch <= 90F && Pitch >= -90F && yaw >= -180F && yaw <=180F) {
				         			
									// The world comes from the target player, so this command
									// cannot move anyone between worlds.
									Location l = new Location(p1.getWorld(), x, y, z, yaw, Pitch);
									// Called before teleport, while the player is still at the
									// starting position.
									SaveLastLoc.save(p1);
				         			p1.teleport(l);
				         			
				         			// The console line uses the "playerteleported" message, and
				         			// the moved player gets "teleported" on the action bar.
				         			System.out.println(ChatColor.GOLD + "[" +  ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageLocation("playerteleported", x, y , z)));
				         			ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageLocation("teleported", x, y , z)), p1);
				         			
				         		}else {
									System.out.println(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noteleportmessage")));
								}
							}else {
								System.out.println(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("pnoconected", p1, null, null)));

							}
							}catch(Exception e) {
								System.out.println(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noteleportmessage")));
							}
						}else {
							System.out.println(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("atpussage")));
		         }
			    }else {
			    	 
					Player p = (Player) sender;
					    
					if(p.hasPermission("withercommands.atp")) {
						
						// Dispatch on argument count: 0 shows usage, 5 means the sender moves
						// themselves, 6 means the first argument names the target, and any other
						// count also shows usage.
						if(args.length == 0) {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("atpussage")), p);
		         }else if(args.length == 5){
		        	 	try {
					         		// In the five-argument form the arguments start at index 0,
					         		// because no player name comes first.
					         		int x = Integer.parseInt(args[0]);
									int y = Integer.parseInt(args[1]);
									int z = Integer.parseInt(args[2]);
									Float yaw = Float.parseFloat(args[3]);
									Float Pitch = Float.parseFloat(args[4]);
									
					         		// Same bounds as the console branch, but a failure here
					         		// reports "nocoordstp" rather than "noteleportmessage".
					         		if(x >= -25555555 && x <= 25555555 && y >= 0 && y <= 25555555 && z <= 25555555 && z >= -25555555 && Pitch <= 90F && Pitch >= -90F && yaw >= -180F && yaw <=180F) {
					         		     
										Location l = new Location(p.getWorld(), x, y, z, yaw, Pitch);
										SaveLastLoc.save(p);
					         			p.teleport(l);
					         			
					         			ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageLocation("teleported", x, y , z)), p);
					         			
					         		}else {
										ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nocoordstp")), p);
									} 
		         		  
		        	 	}catch(Exception e) {
							// A non-numeric argument in any of the five positions ends up here
							// with the same message as an out-of-range value.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nocoordstp")), p);
						}
		         		  
		         	}else if(args.length == 6) {
		         				try {
								// Same flow as the console six-argument branch, except the
								// messages go to action bars instead of System.out.
								Player p1 = Bukkit.getPlayer(args[0]); 
								if(p1 != null) {
								int x = Integer.parseInt(args[1]);
								int y = Integer.parseInt(args[2]);
								int z = Integer.parseInt(args[3]);
								Float yaw = Float.parseFloat(args[4]);
								Float Pitch = Float.parseFloat(args[5]);
								
				         		if(x >= -25555555 && x <= 25555555 && y >= 0 && y <= 25555555 && z <= 25555555 && z >= -25555555 && Pitch <= 90F && Pitch >= -90F && yaw >= -180F && yaw <=180F) {
				         			
									Location l = new Location(p1.getWorld(), x, y, z, yaw, Pitch);
									SaveLastLoc.save(p1);
				         			p1.teleport(l);
				         			
				         			// Two notices are sent: the sender gets "playerteleported" and
				         			// the moved player gets "teleported". If the sender targets
				         			// themselves, both notices reach the same player.
				         			ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageLocation("playerteleported", x, y , z)), p);
				         			ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageLocation("teleported", x, y , z)), p1);
				         			
				         		}else {
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noteleportmessage")), p);
								}
							}else {
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("pnoconected", p1, null, null)), p);

							}
							}catch(Exception e) {
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noteleportmessage")), p);
							}

		          }else {
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("atpussage")), p);
		        	 
		         }
				}else {
					// Sent when a player lacks withercommands.atp. Console senders are never
					// checked.
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" +  ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
			}
		}
		// Returning true on every path keeps Bukkit from adding its default usage message on top
		// of the plugin's own errors.
		return true;
  }
}
