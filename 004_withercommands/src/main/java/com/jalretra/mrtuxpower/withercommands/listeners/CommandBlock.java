/*
 * Cancels commands from players without the withercommands.bypass permission when a command word
 * matches an entry in the config's blockedcmd list, then shows the player the no-permission
 * message on the action bar. The config file is read from disk again for every command, so edits
 * to the list take effect without a reload.
 */
package com.jalretra.mrtuxpower.withercommands.listeners;

import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandBlock implements Listener {
    @EventHandler
    public void blockCommand(PlayerCommandPreprocessEvent e)
    {
        if(!e.getPlayer().hasPermission("withercommands.bypass")){
            // A trailing space is appended so that the match below only hits whole command words.
            // For example, with "fly" blocked, "/fly" becomes "/fly " and matches, but "/flyspeed
            // " does not contain "/fly ".
            String commandsended = e.getMessage() + " ";
            File f = new File("plugins/WitherCommands/config.yml");
            FileConfiguration FC=YamlConfiguration.loadConfiguration(f);
            List<String> blockedcmd = FC.getStringList("blockedcmd");
            boolean bannedcommand = false;
               for (int i = 0; i < blockedcmd.size(); i++){
                   // Both sides are lowercased, so "/FLY" is caught by an entry written as "Fly".
                   if (commandsended.toLowerCase().contains("/" + blockedcmd.get(i).toLowerCase() + " ")){
                       // Text starting with "/withercommands " is never blocked, even when a
                       // blocked entry appears later in it. Unlike the match above, this prefix
                       // check is case-sensitive.
                       if (!commandsended.startsWith("/withercommands ")){
                           bannedcommand = true;
                       }
                   }
               }
               if(bannedcommand){
                   e.setCancelled(true);
                   ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), e.getPlayer());
               }
        }
    }
}
