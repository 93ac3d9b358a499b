/*
 * On each player death, optionally swaps the chat death message for a configurable action-bar
 * notice sent to every online player. It then writes the death position to the lastloc column of
 * the player's withercommands row and sends the player the language message under backdeathm. The
 * config is read from disk again for every death. The database connection is opened and closed
 * inside the handler.
 */
package com.jalretra.mrtuxpower.withercommands.listeners;

import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.io.File;
import java.sql.PreparedStatement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class MensajeMuerte implements Listener {
    public final File config = new File ("plugins/WitherCommands/config.yml");
    SQL sqlutil = new SQL();
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent evento)
    {
        FileConfiguration FC=YamlConfiguration.loadConfiguration(config);
        String mensaje = FC.getString("muerte.mostrarmensajemuerte");
        String mensajem = FC.getString("muerte.mensajemuerte");
        // The flag is compared as text, so only the exact string "true" turns on the notice.
        // Anything else keeps the default death message.
        if (mensaje.equals("true")) {
            // %jugador% in the configured text becomes the dead player's name, for example
            // "&c%jugador% died" becomes "&cSteve died" before colour codes are translated.
            String mensajemj = mensajem.replace("%jugador%", evento.getEntity().getName());
            for (Player all : Bukkit.getOnlinePlayers()) {
                ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', mensajemj), all);
                // An empty death message stops the normal chat line, so only the action-bar notice
                // is shown.
                evento.setDeathMessage("");
            }
        }
        Player p = evento.getEntity();
        try{
            sqlutil.openConnection();
            String worldlast = p.getWorld().getName();
            int xlast = p.getLocation().getBlockX();
            int ylast = p.getLocation().getBlockY();
            int zlast = p.getLocation().getBlockZ();
            Float pitchlast =  p.getLocation().getPitch();
            Float yawlast = p.getLocation().getYaw();
            // The layout is world,x,y,z,yaw,pitch, with whole block coordinates and float angles,
            // for example "world,10,64,-5,90.0,0.0". This matches the lastloc string written on
            // first join.
            String locationcomplete = worldlast + "," + xlast + "," + ylast + "," + zlast + "," + yawlast + "," + pitchlast;
            PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET lastloc=? WHERE UUID ='" + p.getUniqueId().toString() + "';");
            lastlogin.setString(1, locationcomplete);
            lastlogin.executeUpdate();
            lastlogin.close();
            sqlutil.closeConnection();
        }catch(Exception e){
            e.printStackTrace();
            sqlutil.closeConnection();
        }
        p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +  ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("backdeathm")));
    }
}
