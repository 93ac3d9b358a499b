// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A chat line; the format takes the display name as %1$s and the message as %2$s. */
public class AsyncPlayerChatEvent extends CancellablePlayerEvent {
	private String message;
	private String format = "<%1$s> %2$s";

	public AsyncPlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
