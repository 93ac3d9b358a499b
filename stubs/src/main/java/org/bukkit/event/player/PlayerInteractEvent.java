// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEvent extends CancellablePlayerEvent {
	private final Action action;
	private final Block clicked;

	public PlayerInteractEvent(Player player, Action action, Block clicked) {
		super(player);
		this.action = action;
		this.clicked = clicked;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clicked;
	}

	/** The stand-in's clicks are made with the main hand. */
	public EquipmentSlot getHand() {
		return EquipmentSlot.HAND;
	}
}
