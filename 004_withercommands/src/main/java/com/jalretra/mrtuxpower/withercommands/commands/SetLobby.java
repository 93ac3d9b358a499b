/*
 * Makes the player's current position the lobby. The world's spawn is set to the player's block,
 * and the exact coordinates, view angles and world name are stored under "lobby" in the plugin's
 * config, which is then saved. Only players who pass no arguments and hold the setlobby permission
 * get this; other players see a usage or permission error on the action bar.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetLobby implements CommandExecutor {

  public Main plugin;
  /**
   * Holds the same Main instance as plugin; after construction both names refer to one object.
   */
  Main ConfiGetter;
  public SetLobby(Main main) {
	    plugin = main;
	    ConfiGetter = plugin;
	}

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	if (cmd.getName().equalsIgnoreCase("setlobby")) {
      if (!(sender instanceof Player)) {
        System.out.println("\033[31m "+Language.getLanguageMessage("noconsole")+(char) 27 + "[0m");
      } else {
       Player player = (Player)sender;
       // The argument count is checked before the permission, so a player without permission who
       // passes arguments sees the usage error rather than the permission error.
       if (args.length == 0) {
         Location l = player.getLocation();
         World w = player.getWorld();
     	 // getBlockX and the other block getters floor the coordinates, so x = -3.2 becomes block
     	 // -4; these ints go to setSpawnLocation and into the message.
     	 int x = l.getBlockX();
     	 int y = l.getBlockY();
     	 int z = l.getBlockZ();
     	 // The unfloored doubles are what the config keeps, so the stored lobby records the exact
     	 // spot and not just the block.
     	 double xx = l.getX();
    	 double xy = l.getY();
     	 double xz = l.getZ();
     	 float pitch = l.getPitch();
     	 float yaw = l.getYaw();
 		 if (player.hasPermission("withercommands.setlobby")) {
 			 w.setSpawnLocation(x, y, z);
 			 ConfiGetter.getConfig().set("lobby.x", xx);
 			 ConfiGetter.getConfig().set("lobby.y", xy);
 			 ConfiGetter.getConfig().set("lobby.z", xz);
 			 ConfiGetter.getConfig().set("lobby.pitch", pitch);
 			 ConfiGetter.getConfig().set("lobby.yaw", yaw);
 			 ConfiGetter.getConfig().set("lobby.mundo", w.getName());
 			 // Writes the changed lobby keys from the in-memory config to the plugin's config
 			 // file.
 			 ConfiGetter.saveConfig();
 			// The message shows the floored block coordinates, e.g. "-4", "64", "10", not the
 			// exact doubles that were stored.
 			ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("lobbyset",Integer.toString(x), Integer.toString(y), Integer.toString(z))),player);
 		 } else {
 			ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")),player);
         }
       } else {
    	   ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("setlobbyusage")),player);
       }
      }
    }
    return true;
  }
}
