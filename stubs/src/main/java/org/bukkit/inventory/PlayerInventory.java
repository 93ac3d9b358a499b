// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;

/** 36 slots, the first held in the main hand, and a helmet slot. */
public class PlayerInventory extends Inventory {
	private ItemStack helmet;

	public PlayerInventory(String owner) {
		super(36, owner + "'s inventory");
	}

	/** Never null: an empty hand holds air. */
	public ItemStack getItemInMainHand() {
		ItemStack item = getItem(0);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(0, item);
	}

	public ItemStack getHelmet() {
		return helmet == null || helmet.isEmpty() ? null : helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	@Override
	public void clear() {
		super.clear();
		helmet = null;
	}
}
