// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
	private final Location location;
	private final BlockState state;

	public Block(Location location, BlockState state) {
		this.location = location;
		this.state = state;
	}

	public Location getLocation() {
		return location.clone();
	}

	public BlockState getState() {
		return state;
	}
}
