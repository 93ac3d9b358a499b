/*
 * Handles joins and quits. On join, it sets attack speed from the oldpvp flag and optionally
 * replaces the join chat line with an action-bar notice. A UUID with no section in jugadores.yml
 * counts as a first join: the table is created once (guarded by FirstTime), a default row is
 * inserted, the UUID is recorded in the YAML, a welcome is broadcast and the player is sent to the
 * lobby. On every join, the player's row then gets lastconnection and realnick refreshed, the
 * display name taken from nick, and tpaplayer cleared, each step with its own open and close of
 * the shared connection. On quit, it sends the optional leave notice and drops the player from the
 * AFK and DelayedTime maps.
 */
package com.jalretra.mrtuxpower.withercommands.listeners;

import com.jalretra.mrtuxpower.withercommands.commands.AFK;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDateTime;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Mensajes implements Listener {
    public final File jugadores = new File ("plugins/WitherCommands/jugadores.yml");
    public final File Config = new File ("plugins/WitherCommands/config.yml");
    /**
     * Loaded once when the listener is built and kept in memory. The first-join check reads this
     * copy, and new UUID sections are added to it and saved, so a player recorded here is known on
     * later joins without rereading the file.
     */
    FileConfiguration jugador = YamlConfiguration. loadConfiguration(jugadores);
    SQL sqlutil = new SQL();
    @SuppressWarnings("deprecation")
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event)
    {
        FileConfiguration FC = YamlConfiguration.loadConfiguration(Config);
        FileConfiguration PB = YamlConfiguration.loadConfiguration(jugadores);
        String mensajelonginact = FC.getString("login.mostrarmensajelogin");
        // The oldpvp flag is compared as the text "true". A base attack speed of 100 makes the
        // attack cooldown recharge almost at once, while 4 is the vanilla value.
        if (FC.getString("oldpvp").equals("true")) {
            event.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(100);
        }else{
            event.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(4);
        }
        // Only the exact text "true" turns on the action-bar join notice. Otherwise the default
        // join message stays.
        if(mensajelonginact.equals("true")){
            for(Player all : Bukkit.getOnlinePlayers())
            {
                String mensajeloginmensaje = FC.getString("login.mensajelogin");
                // replaceAll treats %jugador% as a regex, which here matches literally. The
                // joining player's name is put in before colour codes are translated.
                String mensajelogintrad = mensajeloginmensaje.replaceAll("%jugador%", event.getPlayer().getName() );
                ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', mensajelogintrad), all);
                try{
                   PB.save(jugadores);
                }catch(Exception ignored)
                {

                }
                // An empty join message stops the default chat line, so only the action-bar notice
                // is shown.
                event.setJoinMessage("");
            }
        }
        //mysql
        Player player = event.getPlayer();
        String playerUuid = player.getUniqueId().toString();
        // A null section means this UUID has never been recorded by this listener, which triggers
        // the first-join setup below.
        ConfigurationSection playerSection = jugador.getConfigurationSection(playerUuid);
        if (playerSection == null) {
            //Si es la primera vez en haber entrado al servidor
            //SI TODAVIA NO EXISTE LA TABLA
            sqlutil.openConnection();
            // CREATE TABLE runs only while FirstTime is still "true". After success it is written
            // back as "false" and saved, so later first joins go straight to the insert.
            if(FC.getString("FirstTime").equals("true")){
                try{
                    PreparedStatement createtable = SQL.connection.prepareStatement("CREATE TABLE withercommands (UUID varchar(255), nick varchar(255), money varchar(255), house1namecords varchar(255), house2namecords varchar(255), house3namecords varchar(255), lastloc varchar(255), lastconnection varchar(255), firstlogin varchar(255), realnick varchar(255), lastmessage varchar(255), tpaplayer varchar(255));");
                    createtable.executeUpdate();
                    createtable.close();
                    FC.set("FirstTime" , "false");
                    FC.save(Config);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            try{
                // Positional values follow the column order of the CREATE TABLE above: UUID, nick,
                // money, three house fields, lastloc, lastconnection, firstlogin, realnick,
                // lastmessage, tpaplayer.
                PreparedStatement sql = SQL.connection.prepareStatement("INSERT INTO `withercommands` values(?,?,?,?,?,?,?,?,?,?,?,?);");
                sql.setString(1, player.getUniqueId().toString());
                sql.setString(2, player.getName());
                sql.setString(3, "0");
                sql.setString(4, "a,");
                sql.setString(5, "a,");
                sql.setString(6, "a,");
                // lastconnection and firstlogin both start as the join time, in LocalDateTime's
                // ISO text form.
                sql.setString(8, LocalDateTime.now().toString());
                sql.setString(9, LocalDateTime.now().toString());
                sql.setString(10, player.getName());
                sql.setString(11, "");
                sql.setString(12, "");
                String world = player.getWorld().getName();
                int x = player.getLocation().getBlockX();
                int y = player.getLocation().getBlockY();
                int z = player.getLocation().getBlockZ();
                Float pitch =  player.getLocation().getPitch();
                Float yaw = player.getLocation().getYaw();
                // This order is world,x,y,z,yaw,pitch.
                String locationcomplete = world + "," + x + "," + y + "," + z + "," + yaw + "," + pitch;
                // Column 7 (lastloc) is filled last because the location string is built just
                // above. All twelve placeholders must be bound before executeUpdate runs.
                sql.setString(7, locationcomplete);
                sql.executeUpdate();
                sql.close();
                sqlutil.closeConnection();
                // The YAML section is only created after the insert and close succeed. If they
                // fail, the exception skips this, and the player is treated as new again on the
                // next join.
                jugador.createSection(playerUuid);
                ConfigurationSection newSection = jugador.getConfigurationSection(playerUuid);
                newSection.set("firstlogin", "0");
                jugador.save(jugadores);
            }catch(Exception e){
                e.printStackTrace();
            }
            Bukkit.broadcastMessage(ChatColor.GOLD + ".::--------------------------------------------------::.");
            // The welcome text is built from the welcomemessage language entry with the player
            // name and the config's servernombre.
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("welcomemessage", player.getName(), FC.getString("servernombre"), null)));
            Bukkit.broadcastMessage(ChatColor.GOLD + ".::--------------------------------------------------::.");
            player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +  ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("helpperformmessagenp")));
            player.sendMessage(ChatColor.GOLD + ".::--------------------------------------------------::.");
            // The lobby location comes from config.
            String mundo = FC.getString("lobby.mundo");
            int x = FC.getInt("lobby.x");
            int y = FC.getInt("lobby.y");
            int z = FC.getInt("lobby.z");
            double pitch =  FC.getDouble("lobby.pitch");
            double yaw = FC.getDouble("lobby.yaw");
            World m = Bukkit.getServer().getWorld(mundo);
            // The double is turned into a float through its string form, for example 90.0 becomes
            // "90.0" and then 90.0f.
            float pitchf = Float.parseFloat(Double.toString(pitch));
            float yaww = Float.parseFloat(Double.toString(yaw));
            // Location takes yaw before pitch, so the two are passed in that order.
            Location l = new Location(m, x, y, z, yaww, pitchf);
            player.teleport(l);
            sqlutil.closeConnection();
        }
        //ultima solicitud
        try{
            sqlutil.openConnection();
            // Runs on every join, including the first. lastconnection gets the current time and
            // realnick the current account name.
            PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET lastconnection=?, realnick=? WHERE UUID ='" + player.getUniqueId().toString() + "';");
            lastlogin.setString(1, LocalDateTime.now().toString());
            lastlogin.setString(2, player.getName());
            lastlogin.executeUpdate();
            lastlogin.close();
            sqlutil.closeConnection();
        }catch(Exception e){
            e.printStackTrace();
            sqlutil.closeConnection();
        }
        //Sacar nombre
        try{
            sqlutil.openConnection();
            PreparedStatement sql = SQL.connection.prepareStatement("SELECT nick FROM `withercommands` WHERE uuid=?;");
            sql.setString(1, player.getUniqueId().toString());
            ResultSet result = sql.executeQuery();
            // Only the first row for the UUID is read. A nick containing "#" becomes the display
            // name, and any other value is replaced by the account name, for example a nick
            // "Steve" gives display name "Steve".
            result.next();
            String nickname = result.getString("nick");
            if(nickname.contains("#")){
                player.setDisplayName(nickname);
            }else{
                player.setDisplayName(player.getName());
            }
            result.close();
            sql.close();
            sqlutil.closeConnection();
        }catch (Exception e){
            e.printStackTrace();
            sqlutil.closeConnection();
        }
        //configuracion tpa
        try{
            sqlutil.openConnection();
            // tpaplayer is set to the empty string on every join, so no value from an earlier
            // session remains.
            PreparedStatement tpaps = SQL.connection.prepareStatement("UPDATE `withercommands` SET tpaplayer=? WHERE UUID ='" + player.getUniqueId().toString() + "';");
            tpaps.setString(1, "");
            tpaps.executeUpdate();
            tpaps.close();
            sqlutil.closeConnection();
        }catch(Exception e){
            e.printStackTrace();
            sqlutil.closeConnection();
        }
    }
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event)
    {
        // The config is read from disk again for each quit.
        FileConfiguration FC = YamlConfiguration.loadConfiguration(Config);
        String mensajelogoffact = FC.getString("logoff.mostrarmensajelogoff");
        // The AFK and DelayedTime entries are removed below on every quit.
        if(mensajelogoffact.equals("true")){
            // Only the exact text "true" turns on the leave notice, and then the default quit
            // message is cleared.
            for(Player dal : Bukkit.getOnlinePlayers())
            {
                String mensajelogoffmensaje = FC.getString("logoff.mensajelogoff");
                String mensajelogofftrad = mensajelogoffmensaje.replaceAll("%jugador%", event.getPlayer().getName() );
                ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', mensajelogofftrad ), dal);
                event.setQuitMessage("");
            }

        }
        // Both maps are keyed by player name, the same keys the AFK and move handlers use.
        if (AFK.afkplayer.containsKey(event.getPlayer().getName())) {
            AFK.afkplayer.remove(event.getPlayer().getName());
        }
        if (PlayerMoving.DelayedTime.containsKey(event.getPlayer().getName())) {
            PlayerMoving.DelayedTime.remove(event.getPlayer().getName());
        }
    }
}
