/*
 * Handles the /warp command by reading warps.yml fresh on every call, then either listing the warp
 * names or teleporting the sender or a named online player to a stored warp. The console can list
 * warps or move another player. Players need one permission for any use and a second one to move
 * someone else. Before each teleport, the target's current world, coordinates, yaw and pitch are
 * joined into one string and written to the lastloc column of the withercommands table, with the
 * SQL connection opened and closed around that single update. Feedback goes to the console as
 * ANSI-coloured text or to players' action bars, using messages from Language.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.io.File;
import java.sql.PreparedStatement;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Keeps the plugin passed in at construction and one SQL helper that every branch reuses to open
 * and close the connection.
 */
public class Warp implements CommandExecutor{
    public Main plugin;

    public Warp(Main main) {
    	this.plugin = main;
    }
    
    /**
     * openConnection on this helper is what makes the static SQL.connection usable. The prepared
     * statements below are built from that static field, not from this instance.
     */
    SQL sqlutil = new SQL();
	
	/**
	 * Dispatches first on sender type and then on argument count. Every path ends in the final
	 * return true, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
//COMANDO /warp	
	
		File warps = new File("plugins/WitherCommands/warps.yml");
		// Loading on each call means edits to warps.yml apply without a reload. A missing file
		// gives an empty configuration, so the list comes out empty.
		FileConfiguration warpsf = YamlConfiguration.loadConfiguration(warps);
		// The warp listing comes from "warpslista", not from the top-level sections, so a warp
		// only shows in the list, and can only be used, if it was added there too.
		List<String> warpsl = warpsf.getStringList("warpslista");
		
		// Any other command name routed here falls straight through to the final return true.
		if(cmd.getName().equalsIgnoreCase("warp")) {
    		
    		// The console accepts no arguments (list) or two (warp and player). One argument gets
    		// the usage error, because the console itself cannot be teleported.
    		if(!(sender instanceof Player)) {
    			if(args.length == 0) {
    				int m = warpsl.size();
    		    	String mensaje = "";
    		    	// Each name is followed by a separator, so the string keeps a trailing one.
    		    	// For example, [spawn, shop] gives "spawn, shop, ", and an empty list gives
    		    	// "".
    		    	for(int i = 0; i < m; i++) {
    		    		mensaje = mensaje + warpsl.get(i) + ", ";
    		    	}
					// The \033[..m sequences colour the console output, and the trailing ESC[0m
					// resets the colour so later log lines are not tinted.
					System.out.println("\033[32m [\033[36m INFO\033[32m ]\033[33m " + 
							   Language.getLanguageMessageString("warps", mensaje) + (char) 27 + "[0m");
    				return true;
    			} else if (args.length == 2) {
    				if (warpsl.contains(args[0])) {
    					
        				// Only names in warpslista are warps, each with its own section.
        				ConfigurationSection warpscs = warpsf.getConfigurationSection(args[0]);
        				// Only an online player is found by name. When none matches, p1 is null
        				// and the noconnected message is printed instead.
        				Player p1 = Bukkit.getPlayer(args[1]);
        				if(p1 != null) {
        	
					    	// The previous position is stored before teleporting so it records
					    	// where the player was, not the warp destination. Any failure here is
					    	// printed and the teleport still happens.
					    	try {
						   		 sqlutil.openConnection();
						   		 
						   			
							   					String worldlast = p1.getWorld().getName();
							   					Float pitchlast = p1.getLocation().getPitch();
							   					Float yawlast = p1.getLocation().getYaw();
							   					double xlast= p1.getLocation().getX();
							   					double ylast= p1.getLocation().getY();
							   					double zlast= p1.getLocation().getZ();
							   					// Example: a player in "world" at 10.5, 64.0, -3.2
							   					// with yaw 90 and pitch 0 is stored as
							   					// "world,10.5,64.0,-3.2,90.0,0.0", in the order
							   					// world, x, y, z, yaw, pitch.
							   					String locationcomplete = worldlast + "," + xlast + "," + ylast + "," + zlast + "," + yawlast + "," + pitchlast;
							   		   		    	
							   					// The row is matched on the player's UUID string. If
							   					// no row exists for that UUID, the update changes
							   					// zero rows and nothing is stored.
							   					PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET lastloc=? WHERE UUID ='" + 
							   					p1.getUniqueId().toString() + "';");
							   		   		    
							   					lastlogin.setString(1, locationcomplete);
							   		   		    lastlogin.executeUpdate();
							   		   		    lastlogin.close();
							   		   		    
								   		// The connection is closed here on success and in the
								   		// catch on failure, so each path closes it once.
								   		sqlutil.closeConnection();
								   		
					    	}catch(Exception e) {e.printStackTrace(); sqlutil.closeConnection();}
        				
        				
        				
        				double x = warpscs.getDouble("x");
        				double y = warpscs.getDouble("y");
        				double z = warpscs.getDouble("z");
        				// getDouble returns 0.0 when the key is absent. The value passes through
        				// its decimal string, so 12.5 becomes "12.5" and then 12.5f, rounded to
        				// the nearest float.
        				float pitch = Float.parseFloat(Double.toString(warpscs.getDouble("pitch")));
        				float yaw = Float.parseFloat(Double.toString(warpscs.getDouble("yaw")));
        				
        				String w = warpscs.getString("mundo");
        				World ww = Bukkit.getWorld(w);
        				
         				// Location takes yaw before pitch, the reverse of the order they are read
         				// in above. Swapping the arguments would tilt the view wrongly.
         				Location l = new Location(ww,x,y,z,yaw,pitch);
        				
        				p1.teleport(l);
        					// The teleported player sees warptelep on the action bar, while the
        					// console logs warptpms filled with the player name and the warp name.
        					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" +
        		        			ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', 
        		        					Language.getLanguageMessageString("warptelep" , args[0])),p1);
        					System.out.println("\033[32m [\033[36m INFO\033[32m ]\033[33m " +
        	        				Language.getLanguageMessageStringMulti("warptpms" , args[1], args[0], null) + (char) 27 + "[0m");
    				    } else {
    				    
				System.out.println("\033[32m [\033[36m INFO\033[32m ]\033[33m " +
        				Language.getLanguageMessage("noconnected"));
        	
        } 
        			} else {
    					// Unlike the other messages, these two console errors are fixed text
    					// rather than entries from Language.
    					System.out.println("[ERROR] Ese warp no existe");
    				}
    			} else {
    				System.out.println("[ERROR] Ejecuta /warp <<warp>> <<jugador>>");
    			}
    		} else {
    			// The cast relies on the instanceof check above, which sent every non-player
    			// sender down the console branch.
    			Player p = (Player) sender;
    			
    			// This base permission gates every player form, listing included.
    			if(p.hasPermission("withercommands.warp")) {
    			
    				if(args.length == 0) {
    					int m = warpsl.size();
    			    	String mensaje = "";
    			    	for(int i = 0; i < m; i++) {
    			    		mensaje = mensaje + warpsl.get(i) + ", ";
    			    	}
    					// Player output translates & colour codes, whereas the console output
    					// keeps the raw message.
    					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("warps" ,mensaje)));
    					return true;
    				} else if (args.length == 1) {
    					// With one argument the sender warps themselves, saving their own position
    					// first.
    					if (warpsl.contains(args[0])) {
    						
    				    	ConfigurationSection warpscs = warpsf.getConfigurationSection(args[0]);
    					    	
    					    	try {
    							   		 sqlutil.openConnection();
    							   					String worldlast = p.getWorld().getName();
    							   					Float pitchlast = p.getLocation().getPitch();
    							   					Float yawlast = p.getLocation().getYaw();
    							   					double xlast= p.getLocation().getX();
    							   					double ylast= p.getLocation().getY();
    							   					double zlast= p.getLocation().getZ();
    							   					String locationcomplete = worldlast + "," + xlast + "," + ylast + "," + zlast + "," + yawlast + "," + pitchlast;
    							   		   		    	
    							   					PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET lastloc=? WHERE UUID ='" + 
    							   	    					p.getUniqueId().toString() + "';");
    							   		   		    	
    							   		   		    lastlogin.setString(1, locationcomplete);
    							   		   		    lastlogin.executeUpdate();
    							   		   		    lastlogin.close();
    							   		   		    
    								   		sqlutil.closeConnection();
    					    	}catch(Exception e) {e.printStackTrace(); sqlutil.closeConnection();}
    					    	
    						
        						double x = warpscs.getDouble("x");
        						double y = warpscs.getDouble("y");
        						double z = warpscs.getDouble("z");
        						float pitch = Float.parseFloat(Double.toString(warpscs.getDouble("pitch")));
        						float yaw = Float.parseFloat(Double.toString(warpscs.getDouble("yaw")));
        						
        						String w = warpscs.getString("mundo");
        						World ww = Bukkit.getWorld(w);
        						
        	
        						Location l = new Location(ww,x,y,z,yaw,pitch);
        						
        						p.teleport(l);
    							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" +
    		        			ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', 
    		        					Language.getLanguageMessageString("warptelep" , args[0])),p);
    						
    					} else {
    						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" +
    		        			ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', 
    		        					Language.getLanguageMessage("warpnoexist")),p);
    					}
    				} else if (args.length == 2) {
    					// Moving another player requires this permission on top of the base one.
    					if (p.hasPermission("withercommands.warp.otros")) {
    						if (warpsl.contains(args[0])) {
    							ConfigurationSection warpscs = warpsf.getConfigurationSection(args[0]);
    							Player p1 = Bukkit.getPlayer(args[1]);
    							if(p1 != null) {
									try {
										 sqlutil.openConnection();
									   					String worldlast = p1.getWorld().getName();
									   					Float pitchlast = p1.getLocation().getPitch();
									   					Float yawlast = p1.getLocation().getYaw();
									   					double xlast= p1.getLocation().getX();
									   					double ylast= p1.getLocation().getY();
									   					double zlast= p1.getLocation().getZ();
									   					String locationcomplete = worldlast + "," + xlast + "," + ylast + "," + zlast + "," + yawlast + "," + pitchlast;
									   		   		    	
									   					PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET lastloc=? WHERE UUID ='" + 
									   	    					p1.getUniqueId().toString() + "';");
									   		   		    	
									   		   		    lastlogin.setString(1, locationcomplete);
									   		   		    lastlogin.executeUpdate();
									   		   		    lastlogin.close();
									   		   		    
										   		sqlutil.closeConnection();
							    	}catch(Exception e) {e.printStackTrace(); sqlutil.closeConnection();}
							    	
    									
    									double x = warpscs.getDouble("x");
										double y = warpscs.getDouble("y");
										double z = warpscs.getDouble("z");
										float pitch = Float.parseFloat(Double.toString(warpscs.getDouble("pitch")));
										float yaw = Float.parseFloat(Double.toString(warpscs.getDouble("yaw")));
										
										String w = warpscs.getString("mundo");
										World ww = Bukkit.getWorld(w);
										
					
										Location l = new Location(ww,x,y,z,yaw,pitch);
										
										p1.teleport(l);
    									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" +
    		        							ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', 
    		        									Language.getLanguageMessageString("warptelep" , args[0])),p1);
    									// Both sides are told: the moved player gets warptelep,
    									// and the sender gets warptpms naming the player and the
    									// warp.
    									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" +
    		        							ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', 
    		        									Language.getLanguageMessageStringMulti("warptpms" , args[1], args[0], null)),p);
    							} else {
    								// Shown when no online player matches the second argument. No
    								// position is saved and no teleport happens.
    								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" +
        				        			ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', 
        				        					Language.getLanguageMessage("noconnected")),p);
    							}
    						} else {
    							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" +
    				        			ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', 
    				        					Language.getLanguageMessage("warpnoexist")),p);
    						}
    					} else {
    						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" +
    			        			ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', 
    			        					Language.getLanguageMessage("nopermission")),p);
    					}
    				} else {
    					// Any argument count other than 0, 1 or 2 gets the warpusp usage message.
    					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" +
		        			ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', 
		        					Language.getLanguageMessage("warpusp")),p);
    				}
    			} else {
    				ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" +
		        			ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', 
		        					Language.getLanguageMessage("nopermission")),p);
    			}
    		}
     }
		// Reached from every branch, including the error paths, because failures are reported
		// through messages rather than the return value.
		return true;
		
  }
}
