package com.jalretra.mrtuxpower.withercommands.util;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ActionBarMessages {

	/**
	 * Shows the text, colour codes included, on the player's action bar.
	 */
	public static void sendActionBar(String message, Player p) {
		p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
	}

}
