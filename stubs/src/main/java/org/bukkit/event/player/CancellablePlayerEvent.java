// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** The shared part of the player events that a listener may cancel. */
public abstract class CancellablePlayerEvent extends PlayerEvent implements Cancellable {
	private boolean cancelled;

	protected CancellablePlayerEvent(Player player) {
		super(player);
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
