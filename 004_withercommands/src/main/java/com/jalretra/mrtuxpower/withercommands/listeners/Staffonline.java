/*
 * When a player with withercommands.staff joins, reads the config, optionally broadcasts the staff
 * connect message with %jugador% replaced by the player's name, and makes that player run the
 * leerreportes command.
 */
package com.jalretra.mrtuxpower.withercommands.listeners;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Staffonline implements Listener {
    public final File Config = new File("plugins/WitherCommands/config.yml");
    @EventHandler
    public void onStaffLogin(PlayerJoinEvent evento){
        Player player = evento.getPlayer();
        if(player.hasPermission("withercommands.staff")){
            FileConfiguration FC=YamlConfiguration.loadConfiguration(Config);
            String Mensaje = FC.getString("staff.mensajestaffconnect");
            String MensajeResolv = Mensaje.replace("%jugador%" , player.getName());
            // Only the broadcast depends on staff.activar being "true". The leerreportes command
            // runs for every staff join either way, since the if covers only the next statement.
            if(FC.getString("staff.activar").equals("true"))
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', MensajeResolv));
            player.performCommand("leerreportes");
        }
    }
}
