/*
 * Sets the game mode of the caller or of a named online player from a numeric argument: 0
 * survival, 1 creative, 2 adventure, 3 spectator. Each change is logged to the server console as a
 * "gmchang" line built from the affected player, and that player gets the mode message on the
 * action bar. Console callers must give both mode and player and face no permission check. Players
 * need withercommands.gm to change their own mode and also withercommands.gm.otros to change
 * someone else's.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

	public class GM implements CommandExecutor
	{  	
		
	    
	    public Main plugin;
	    
	    public GM(final Main main) {
	        this.plugin = main;
	    }
   
	    /**
	     * No command-name check is made here, so any command this executor is registered for is
	     * handled as a game-mode change.
	     */
	    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) 
	    {
	        // Console branch: it expects exactly "<mode> <player>", and any other count logs the
	        // "gmuseconsole" usage line.
	        if (!(sender instanceof Player)) {
	            if (args.length == 2) {
	                // Bukkit.getPlayer returns null when no online player matches args[1]. That
	                // leads to the "noconnected" log line and no change.
	                final Player p2 = Bukkit.getPlayer(args[1]);
	                if (p2 != null) {
	                    // A switch on a String compares with equals, so only the exact strings "0"
	                    // to "3" match. Inputs such as "00", "c" or "creative" fall to default,
	                    // which logs the usage line and changes nothing.
	                    switch (args[0]) {
	                        case "0": {
	                            p2.setGameMode(GameMode.SURVIVAL);
	                            // ESC (char 27) followed by [32m, [36m and [33m colors the console
	                            // tag and text green, cyan and yellow; [0m at the end restores the
	                            // default color.
	                            System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null) + (char)27 + "[0m");
	                            // The target learns its new mode on its own action bar. The
	                            // console caller gets nothing beyond the log line.
	                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("survival")), p2);
	                            break;
	                        }
	                        case "1": {
	                            p2.setGameMode(GameMode.CREATIVE);
	                            System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null) + (char)27 + "[0m");
	                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("creative")), p2);
	                            break;
	                        }
	                        case "2": {
	                            p2.setGameMode(GameMode.ADVENTURE);
	                            System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null) + (char)27 + "[0m");
	                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("adventure")), p2);
	                            break;
	                        }
	                        case "3": {
	                            p2.setGameMode(GameMode.SPECTATOR);
	                            System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null) + (char)27 + "[0m");
	                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("spectator")), p2);
	                            break;
	                        }
	                        default: {
	                            // An unknown mode while the named player is online logs the same
	                            // usage error as a wrong argument count.
	                            System.out.println((char)27 + "[32m" + " [" + (char)27 + "[31m ERROR" + (char)27 + "[32m" + " ]" + (char)27 + "[31m " + Language.getLanguageMessage("gmuseconsole") + (char)27 + "[0m");
	                            break;
	                        }
	                    }
	                }
	                else {
	                    System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessage("noconnected"));
	                   
	                }
	            }
	            else {
	                System.out.println((char)27 + "[32m" + " [" + (char)27 + "[31m ERROR" + (char)27 + "[32m" + " ]" + (char)27 + "[31m " + Language.getLanguageMessage("gmuseconsole") + (char)27 + "[0m");
	            }
	        }
	        else {
	            // The instanceof test above guarantees this cast succeeds.
	            final Player p3 = (Player)sender;
	            
	            // This base permission gates every player form. Without it even a change of one's
	            // own mode ends in "nopermission" at the bottom.
	            if (p3.hasPermission("withercommands.gm")) {
	                // No arguments: the caller gets the "gmuse" usage error and nothing changes.
	                if (args.length == 0) {
	                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("gmuse")), p3);
	                }
	                else if (args.length == 1) {
	                    // One argument changes the caller's own mode with the same exact-string
	                    // match. For example, "/gm 1" sets creative, while "/gm c" only shows
	                    // "gmuse".
	                    switch (args[0]) {
	                        case "0": {
	                            p3.setGameMode(GameMode.SURVIVAL);
	                            // A change to the caller's own mode is still logged to the
	                            // console, naming the caller. The caller gets the mode message
	                            // ("survival" and so on) on the action bar.
	                            System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", p3, null, null) + (char)27 + "[0m");
	                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("survival")), p3);
	                            break;
	                        }
	                        case "1": {
	                            p3.setGameMode(GameMode.CREATIVE);
	                            System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", p3, null, null) + (char)27 + "[0m");
	                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("creative")), p3);
	                            break;
	                        }
	                        case "2": {
	                            p3.setGameMode(GameMode.ADVENTURE);
	                            System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", p3, null, null) + (char)27 + "[0m");
	                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("adventure")), p3);
	                            break;
	                        }
	                        case "3": {
	                            p3.setGameMode(GameMode.SPECTATOR);
	                            System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", p3, null, null) + (char)27 + "[0m");
	                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("spectator")), p3);
	                            break;
	                        }
	                        // As the last group in the switch it needs no break, and control
	                        // simply leaves the switch.
	                        default:
	                        {
		                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("gmuse")), p3);
	                        	
	                        }
	                    }
	                }
	                else if (args.length == 2) {
	                    // The lookup runs before the permission check, but its result is used only
	                    // after that check passes.
	                    final Player p4 = Bukkit.getPlayer(args[1]);
	                    // Changing another player needs this second permission on top of
	                    // withercommands.gm. A caller with only the base permission gets
	                    // "nopermission" for the two-argument form but can still use the
	                    // one-argument form.
	                    if (p3.hasPermission("withercommands.gm.otros")) {
	                        if (p4 != null) {
	                            switch (args[0]) {
	                                case "0": {
	                                    // Example: a permitted player runs "/gm 2 Alex" while Alex
	                                    // is online. Alex becomes adventure, the console logs
	                                    // "gmchang" for Alex, Alex's action bar shows "adventure",
	                                    // and the caller's shows the "gmchang" text.
	                                    p4.setGameMode(GameMode.SURVIVAL);
	                                    System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null) + (char)27 + "[0m");
	                                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("survival")), p4);
	                                    // The caller's confirmation reuses the console message key
	                                    // with the target as the player. The caller and the
	                                    // console therefore read the same text, with & codes
	                                    // translated only for the caller.
	                                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null)), p3);
	                                    break;
	                                }
	                                case "1": {
	                                    p4.setGameMode(GameMode.CREATIVE);
	                                    System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null) + (char)27 + "[0m");
	                                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("creative")), p4);
	                                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null)), p3);
	                                    break;
	                                }
	                                case "2": {
	                                    p4.setGameMode(GameMode.ADVENTURE);
	                                    System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null) + (char)27 + "[0m");
	                                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("adventure")), p4);
	                                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null)), p3);
	                                    break;
	                                }
	                                case "3": {
	                                    p4.setGameMode(GameMode.SPECTATOR);
	                                    System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null) + (char)27 + "[0m");
	                                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("spectator")), p4);
	                                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("gmchang", Bukkit.getPlayer(args[1]), null, null)), p3);
	                                    break;
	                                }
	                                // An unknown mode with an online target shows "gmuse" to the
	                                // caller and leaves the target untouched. The target receives
	                                // no message.
	                                default: {
			                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("gmuse")), p3);
	                                	}
	                            }
	                        }
	                        else {
	                            // An offline or unknown name changes nothing, and only the caller
	                            // is told.
	                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("noconnected")), p3);
	                        }
	                    }
	                    else {
	                        ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("nopermission")), p3);
	                    }
	                }
	            }
	            else {
	                // Reached by any player lacking withercommands.gm, whatever the arguments.
	                ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("nopermission")), p3);
                    
	            }
	        }
	        // Only a player's call with more than two arguments, answered with nothing above, gets
	        // Bukkit's usage text from plugin.yml.
	        return !(sender instanceof Player) || args.length <= 2;
	    }
		
		
	}
