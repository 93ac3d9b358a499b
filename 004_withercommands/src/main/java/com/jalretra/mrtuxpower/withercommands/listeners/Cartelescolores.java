package com.jalretra.mrtuxpower.withercommands.listeners;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class Cartelescolores implements Listener{
		@EventHandler
		public void onSignChange(SignChangeEvent evento) {
			Player player = evento.getPlayer();
			if (player.hasPermission("withercommands.cartelescolores")) {
				// Only players with this permission get the '&' codes on their sign lines turned into colours.
				for (int i = 0; i < 4; i++) {
					evento.setLine(i, ChatColor.translateAlternateColorCodes('&', evento.getLine(i)));
				}
			}
		}

}
