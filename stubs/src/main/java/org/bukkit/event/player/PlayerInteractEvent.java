// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends CancellablePlayerEvent {
	private final Action action;
	private final ItemStack item;
	private final Block clicked;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clicked) {
		super(player);
		this.action = action;
		this.item = item;
		this.clicked = clicked;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clicked;
	}
}
