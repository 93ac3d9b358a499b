/*
 * On join, hides from the new player every online player whose vanished entry is true. It then
 * resets the joining player's own vanished entry to false if it was true.
 */
package com.jalretra.mrtuxpower.withercommands.listeners;

import com.jalretra.mrtuxpower.withercommands.commands.Vanish;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class VanishCheck implements Listener {
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e)
    {
        for(Player pall : Bukkit.getOnlinePlayers())
        {
            // The null check comes first because get returns null for names never stored, and
            // unboxing a null Boolean would throw.
            if(Vanish.vanished.get(pall.getName()) != null && Vanish.vanished.get(pall.getName())){
                e.getPlayer().hidePlayer(pall);
            }
        }
        // The joining player's vanish state does not carry over: a true entry becomes false.
        if(Vanish.vanished.get(e.getPlayer().getName()) != null && Vanish.vanished.get(e.getPlayer().getName())) {
            Vanish.vanished.put(e.getPlayer().getName(), false);
        }

    }
}
