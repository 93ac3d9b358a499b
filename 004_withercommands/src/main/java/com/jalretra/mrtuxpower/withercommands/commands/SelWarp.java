/*
 * Saves the player's current position as a named warp in warps.yml when the player has the selwarp
 * permission and gives exactly one argument. The file is reloaded on every call, and the name is
 * checked against the "warpslista" list. Only a new name gets its coordinates, world and view
 * angles written under a top-level section of that name, is appended to the list, and is saved. A
 * name already in the list produces an error, and the file is left untouched.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SelWarp implements CommandExecutor {
  
  public Main plugin;
  public SelWarp(Main main) {
	    plugin = main;
	}
  /**
   * Relative to the server's working directory; it is read and rewritten in full on each
   * successful call.
   */
  public final File warps = new File("plugins/WitherCommands/warps.yml");

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	if (cmd.getName().equalsIgnoreCase("selwarp")) {
      if (!(sender instanceof Player)) {
        System.out.println("\033[31m "+Language.getLanguageMessage("noconsole")+(char) 27 + "[0m");
      } else {
       Player p = (Player)sender;
    	// Captured before the permission and argument checks, so it is the position at the moment
    	// the command ran.
    	Location pl = p.getLocation();

       if (p.hasPermission("withercommands.selwarp")) {
         if (args.length == 1) {
           FileConfiguration warpsconf = YamlConfiguration.loadConfiguration(this.warps);
       	   // The section is created in memory before the duplicate check; on the duplicate path
       	   // nothing is saved, so replacing an existing section here never reaches the file.
       	   ConfigurationSection warpscc = warpsconf.createSection(args[0]);
       	   List<String> warpsll = warpsconf.getStringList("warpslista");
           
           //Add
           if(!warpsll.contains(args[0])) {

      	   //Directions
      	   double x = pl.getX();
      	   double y = pl.getY();
      	   double z = pl.getZ();
      	   float pitch = pl.getPitch();
      	   float yaw = pl.getYaw();
      	   String w = pl.getWorld().getName();

      	   //Config
      	   warpscc.set("x", x);
      	   warpscc.set("y", y);
      	   warpscc.set("z", z);
      	   warpscc.set("mundo", w);
      	   warpscc.set("pitch", pitch);
      	   warpscc.set("yaw", yaw);
      	   
      	   //WarpsList
      	   warpsll.add(args[0]);
      	   // This list is the index of known warp names and is what the duplicate check above
      	   // reads, so it has to be updated together with the section.
      	   warpsconf.set("warpslista", warpsll);

      	   //Mensaje
      	   ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("warpsaved", args[0])),p);

      	   //Save
      	   try {
      	   	 // An IOException is only printed; the player has already seen the success message.
      	   	 warpsconf.save(warps);
      	   } catch (IOException e) {
      	   	 e.printStackTrace();
      	   }
           } else {
           ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("warpexists")),p);     	   
           }
         }else {
           ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("selwarpusage")),p);
         }
       } else {
         ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")),p);
       }
      }
    }
    return true;
  }
  
}
