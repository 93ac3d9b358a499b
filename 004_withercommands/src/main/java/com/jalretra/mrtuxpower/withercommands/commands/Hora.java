/*
 * Handles the hora command, which lets a player with the withercommands.hora permission set their
 * current world's clock to one of four fixed times, each named by a single word. A console sender
 * only gets a red noconsole line on standard output. A player who gives zero words or several
 * words gets the timeuse error. All feedback goes to the player's action bar through
 * ActionBarMessages, using text from Language with its '&' codes turned into colour codes.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds the plugin instance passed in at registration; onCommand itself never reads it.
 */
public class Hora implements CommandExecutor {
  public Main plugin;
  public Hora(Main main) {
    plugin = main;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    
    // Any other command name falls through to return true with nothing sent.
    if (cmd.getName().equalsIgnoreCase("hora")) {
      
      if (!(sender instanceof Player)) {
        // ANSI escapes colour the console line red and then reset it; nothing else happens for a
        // non-player sender.
        System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + "\033[0m");
      } else {
        if (args.length == 0) {
          Player p = (Player) sender;
          ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("timeuse")), p);
        } else if (args.length == 1) {
          Player p = (Player) sender;
          World w = p.getWorld();
          // The permission is checked only in the one-word branch, so usage errors also reach
          // players who lack it.
          if (p.hasPermission("withercommands.hora")) {
            // Times are in ticks of the 24000-tick day: 0 is sunrise, 6000 is midday, 12500 is dusk
            // and 15000 is night. Any other word changes nothing and sends no message.
            if (args[0].equalsIgnoreCase("amanecer")) {
              w.setTime(0);
              // The world's name fills in the dawn text, so the player sees which world changed;
              // only the sender gets this message.
              ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("dawn", p.getWorld().getName())), p);
            } else if (args[0].equalsIgnoreCase("mediodia")) {
              w.setTime(6000);
              ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("midday", p.getWorld().getName())), p);
            } else if (args[0].equalsIgnoreCase("anochecer")) {
              w.setTime(12500);
              ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("nightstart", p.getWorld().getName())), p);
            } else if (args[0].equalsIgnoreCase("noche")) {
              w.setTime(15000);
              ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("night", p.getWorld().getName())), p);
            }
          } else {
            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
          }
        } else if (args.length > 1) {
          Player p = (Player) sender;
          ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("timeuse")), p);
        }
      }
    }
    // Always true, so Bukkit never falls back to printing the command's usage text, even after an
    // error message.
    return true;
  }
}
