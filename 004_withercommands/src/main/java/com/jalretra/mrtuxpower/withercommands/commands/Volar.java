/*
 * Handles the volar command, which toggles a player's permission to fly by reading getAllowFlight
 * and setting the opposite. The console must name exactly one online target; the target gets an
 * action-bar notice and the console gets a colored log line. A player needs withercommands.volar
 * to toggle themselves, and also withercommands.volar.otros to toggle someone else, in which case
 * both the target and the sender are notified. No state is kept in this class; the player's
 * current flight flag is the only thing the toggle reads.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Volar  implements CommandExecutor {
	
	public Main plugin;
	
	public Volar(Main v)
	  {
	    this.plugin = v;
	
	}
	
	
	/**
	 * Always returns true, so Bukkit's usage text never appears; errors are sent as action-bar or
	 * console messages instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
	
		if(cmd.getName().equalsIgnoreCase("volar")){
			// Console branch: exactly one argument names the target, and replies go to standard
			// output because there is no in-game sender.
			if(sender instanceof Player == false){
				if(args.length == 1){
					Player p1 = Bukkit.getPlayer(args[0]);
					if(p1 != null){
						// The toggle depends on the target's current allow-flight flag, so two
						// calls in a row restore the original state.
						if(p1.getAllowFlight()){
							p1.setAllowFlight(false);
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("flymodeoff")), p1);
							
						
							
							// The ANSI codes color the console line and the last one resets it;
							// the player-specific message key is passed the target player.
							System.out.println("\u001B[32m" + " [" + "\u001B[36m" + " INFO" + "\u001B[32m" + " ]" + "\u001B[33m" + " " + Language.getLanguageMessagePlayer("flymodeoffp",p1,null,null) + "\u001B[0m");
			
						}else{
							p1.setAllowFlight(true);
							
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("flymodeon")), p1);
							
							
							System.out.println("\u001B[32m" + " [" + "\u001B[36m" + " INFO" + "\u001B[32m" + " ]" + "\u001B[33m" + " " + Language.getLanguageMessagePlayer("flymodeonp",p1,null,null) + "\u001B[0m");
			
						}

					}else{
						// A name that matches no online player leaves every flag unchanged.
						System.out.println("\u001B[32m" + " [" + "\u001B[36m" + " INFO" + "\u001B[32m" + " ]" + "\u001B[33m" + " " + Language.getLanguageMessage("noconnected") + "\u001B[0m");

					}
				}else{
					// Zero, two or more arguments from the console print the console usage key
					// flyusagec.
					System.out.println("\u001B[32m" + " [" + "\u001B[31m" + " ERROR" + "\u001B[32m" + " ]" + "\u001B[31m" + " " + Language.getLanguageMessage("flyusagec") + "\u001B[0m");

				}
			}else{
				Player p = (Player) sender;
				
				// Without withercommands.volar, no argument is examined and the sender only gets
				// nopermission.
				if(p.hasPermission("withercommands.volar")){
					
					if(args.length == 0){
					      // Self toggle: enabling and disabling each send a single notice, and
					      // only to the sender.
					      if(!p.getAllowFlight()){
					      
					          p.setAllowFlight(true);
					 
					        //Se envía notificación
					        ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("flymodeon")), p);
					      
					      }else{
					      
					         p.setAllowFlight(false);
					        
					        //Se envía notificacion
					        ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("flymodeoff")), p);
					      
					      }
					    }else{
					      if(args.length == 1){
					        
					    	  // The extra permission is checked before the name is looked up, so a
					    	  // sender who lacks it gets nopermission even for an offline name.
					    	  if(p.hasPermission("withercommands.volar.otros")){
					    		  Player p1 = Bukkit.getPlayer(args[0]);
					            if(p1 != null){
					              if(p1.getAllowFlight()){
					                
					            	   p1.setAllowFlight(false);
					                
					                //Se envía notificacion
					                ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("flymodeoff")), p1);
										        
					                // The target receives the plain notice, while the sender
					                // receives the player-specific message built with the target.
					                ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("flymodeoffp", p1,null,null)), p);
										        
								                    }else{
								                
					                 p1.setAllowFlight(true);
					                
					                ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("flymodeon")), p1);
					                
					                ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("flymodeonp", p1,null,null)), p);
					                
					              }
					            }else{
					              ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
					            }
					    	  }else{
					    		  ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
					    	  }
					      }else{
					        // Two or more arguments from a player fall through to the player usage
					        // key flyusagep.
					        ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("flyusagep")), p);
					      }
					    }
					
				}else{
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
				
			}
		}
		
		return true;
	}

}
