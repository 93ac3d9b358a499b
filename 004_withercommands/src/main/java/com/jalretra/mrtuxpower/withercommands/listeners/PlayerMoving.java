/*
 * Ends AFK state on movement. A move by a player whose AFK flag is true sets it to false, tells
 * the player, sends a public notice on the action bar to every online player, and drops the
 * player's DelayedTime entry. A player with no AFK entry gets one set to false, and any
 * DelayedTime entry is dropped. Both maps are static and keyed by player name, shared with the AFK
 * command and the quit handler.
 */
package com.jalretra.mrtuxpower.withercommands.listeners;

import com.jalretra.mrtuxpower.withercommands.commands.AFK;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoving implements Listener {
    public static HashMap<String, Location> Locationp = new HashMap<>();
    public static HashMap<String, Long> DelayedTime = new HashMap<>();

    @EventHandler
    public void onPlayerMoves(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        if (AFK.afkplayer.containsKey(p.getName())) {
            // A player already marked false triggers nothing, so the notices are only sent on the
            // move that ends AFK.
            if (AFK.afkplayer.get(p.getName())) {
                // The flag is set to false before the notices, so later move events find it false
                // and send nothing more.
                AFK.afkplayer.put(p.getName(), false);
                ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playernoafkmessage")), p);
                for (Player pall : Bukkit.getOnlinePlayers()){
                    // The public message is filled in for the moving player by the language helper
                    // and sent to every online player, the mover included.
                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicnoafkmessage", p, null, null)), pall);
                    // The entry is removed on the first pass of the loop. Later passes find no key
                    // and do nothing.
                    if (DelayedTime.containsKey(p.getName())) {
                        DelayedTime.remove(p.getName());
                    }
                }
            }
        } else {
            // The first tracked move gives the player an AFK entry of false, so the map holds
            // every player who has moved.
            AFK.afkplayer.put(p.getName(), false);
            if (DelayedTime.containsKey(p.getName())) {
                DelayedTime.remove(p.getName());
            }
        }
    }
}
