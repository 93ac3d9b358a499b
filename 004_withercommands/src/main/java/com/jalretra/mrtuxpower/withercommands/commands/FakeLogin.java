/*
 * Broadcasts a login notice for whatever name is given as the single argument to the action bar of
 * every online player, using a template read from the plugin's config.yml. Console callers skip
 * the permission check, while players need withercommands.flogin. After the broadcast the caller
 * gets a confirmation, as a console log line or on the action bar. A wrong argument count yields
 * the "flog" usage error instead.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class FakeLogin implements CommandExecutor {
	
	
	 public Main plugin;
	    
	    public FakeLogin(final Main main) {
	        this.plugin = main;
	    }

	   
	    /**
	     * The path is relative to the server process's working directory, not to the plugin's data
	     * folder, so it resolves only when the server runs from the directory that holds plugins/.
	     */
	    public final File Fconf = new File("plugins/WitherCommands/config.yml");
	 
	    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
	        if (cmd.getName().equalsIgnoreCase("flogin")) {
	            if (!(sender instanceof Player)) {
	                // Only exactly one argument broadcasts. Any other count falls past this block
	                // to the error line below, because the success branch returns early.
	                if (args.length == 1) {
	                	
	                        // With no one online the loop body never runs, yet the confirmation
	                        // below is still logged.
	                        for (final Player all : Bukkit.getOnlinePlayers()) {
	                        	String pfake = args[0];
	               	    	 
	               	         // The file is re-read once for each online player, so edits to
	               	         // config.yml take effect on the next call without a reload.
	               	         final FileConfiguration FC = YamlConfiguration.loadConfiguration(Fconf);
	               	         final String message = FC.getString("login.mensajelogin");
	               	         
	               	         // Every occurrence of the literal placeholder %jugador% is replaced with
	               	         // args[0], as typed.
	               	         final String messagetrac = message.replace("%jugador%", pfake);

	                          // Example: a template "&e%jugador% joined" with the argument Steve
	                          // becomes "&eSteve joined", and the &e is turned into Minecraft's
	                          // color code before sending.
	                          ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', messagetrac), all);
	                        }
	                        
	                        // (char)27 starts ANSI color sequences ([32m green, [36m cyan, [33m
	                        // yellow), and the closing [0m resets the console color so later log
	                        // lines are not tinted.
	                        System.out.println((char)27 + "[32m" + " [" + (char)27 + "[36m INFO" + (char)27 + "[32m" + " ]" + (char)27 + "[33m " + Language.getLanguageMessage("fakelogin") + (char)27 + "[0m");
	                        return true;
	                    
	                }
	                System.out.println((char)27 + "[32m" + " [" + (char)27 + "[31m ERROR" + (char)27 + "[32m" + " ]" + (char)27 + "[31m " + Language.getLanguageMessage("flog") + (char)27 + "[0m");
	            }
	            else {
	                final Player p = (Player)sender;
	                if (p.hasPermission("withercommands.flogin")) {
	                    if (args.length == 1) {
	                    
	                            for (final Player all : Bukkit.getOnlinePlayers()) {
	                          	    String pfake = args[0];
		                      	   
	                     	         final FileConfiguration FC = YamlConfiguration.loadConfiguration(Fconf);
	                     	         final String message = FC.getString("login.mensajelogin");
	                     	         
	                     	         final String messagetrac = message.replace("%jugador%", pfake);
	                                 ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', messagetrac), all);

	                               
	                            }
	                            
	                            // This is sent after the loop, so the caller, who is online and
	                            // also got the broadcast, receives the confirmation after it.
	                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("fakelogin")), p);
	                        
	                    }
	                    else {
	                        ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("flog")), p); 
	                    }
	                }
	                else {
	                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("nopermission")), p); 
	                }
	            }
	        }
	        // Both exits return true, so Bukkit never prints this command's usage text.
	        return true;
	    }


}
