/*
 * Sends an operator notice without granting anything. A player with withercommands.fop names an
 * online player, that player sees the "fopmen" message on the action bar, and the caller sees a
 * "fopused" confirmation built from the target. The method itself calls nothing but message sends,
 * so no operator status or permission is changed here. Console callers only get a "noconsole" log
 * line.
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

public class Fop implements CommandExecutor {
	 public Main plugin;
	    
	    public Fop(final Main main) {
	        this.plugin = main;
	    }
	    
	      
	   
	    /**
	     * Always returns true, so Bukkit's usage text never appears. Wrong argument counts are
	     * answered by this method's own messages.
	     */
	    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
	        if (cmd.getName().equalsIgnoreCase("fop")) {
	            if (!(sender instanceof Player)) {
	                System.out.println((char)27 + "[31m" + " " + Language.getLanguageMessage("noconsole") + (char)27 + "[0m");
	            }
	            else {
	                final Player p = (Player)sender;
	               
	                if (p.hasPermission("withercommands.fop")) {
	                    // No argument: the caller gets the "fop" error and nothing is sent to
	                    // anyone else.
	                    if (args.length < 1) {
	                        ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("fop")), p);
	                    }
	                    else if (args.length == 1) {
	                        // getPlayer yields null when no online player matches the name, which
	                        // selects the "noconnected" reply. The caller may also name themself
	                        // as the target.
	                        final Player p2 = Bukkit.getPlayer(args[0]);
	                        if (p2 != null) {
	                        	ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("fopmen")), p2);
	                        	// The target is passed to the language lookup so the confirmation
	                        	// can refer to the player who received the notice.
	                        	ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("fopused", p2, null, null)), p);
	                        }
	                        else {
	                        	ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("noconnected")), p); 
	                        }
	                    }
	                    else {
	                    	// Two or more arguments get a fixed usage string that is not taken
	                    	// from the language file. It holds no & codes, so the translation
	                    	// leaves it unchanged.
	                    	ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',"Ejecuta /fop <<Jugador>>"), p); 
	                    }
	                }
	                else {
	                	ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessage("fop")), p); 
	                }
	            }
	        }
	        return true;
	    }

}
