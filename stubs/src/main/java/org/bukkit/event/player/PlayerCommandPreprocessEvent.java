// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A command that a player typed, with its slash, before it runs. */
public class PlayerCommandPreprocessEvent extends CancellablePlayerEvent {
	private String message;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
