// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** The server's own player class, whose handle holds the connection's latency. */
public class CraftPlayer extends Player {
	private final Handle handle = new Handle();

	public CraftPlayer(String name, Location location) {
		super(name, location);
	}

	public Handle getHandle() {
		return handle;
	}

	/** The player as the game's code holds it. */
	public static class Handle {
		/** Milliseconds; the stand-in's players type on the server's own console, so none pass. */
		public int ping;
	}
}
