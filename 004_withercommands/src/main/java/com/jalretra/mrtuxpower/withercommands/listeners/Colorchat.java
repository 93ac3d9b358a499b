/*
 * Turns ampersand color codes in chat into real formatting, but only for players holding the
 * coloreschat permission.
 */
package com.jalretra.mrtuxpower.withercommands.listeners;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Colorchat implements Listener{
		@EventHandler
		public void onPlayerChat(AsyncPlayerChatEvent evento) {
			Player player = evento.getPlayer();
			if (player.hasPermission("withercommands.coloreschat")) {
				// Rewrites the message in place, so "&c" turns into red text; messages from
				// players without the permission keep their ampersands as typed.
				evento.setMessage(ChatColor.translateAlternateColorCodes('&', evento.getMessage()));
			}
		}

}
