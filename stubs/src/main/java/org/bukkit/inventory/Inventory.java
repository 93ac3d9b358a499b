// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class Inventory {
	protected final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int index) {
		ItemStack item = slots[index];
		return item == null || item.isEmpty() ? null : item;
	}

	/**
	 * Stores the caller's stack itself, while the real server stores a copy; so addItem and
	 * removeItem here also change the amount of the stack the caller still holds.
	 */
	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[slots.length];
		for (int i = 0; i < slots.length; i++) {
			contents[i] = getItem(i);
		}
		return contents;
	}

	public boolean contains(Material material) {
		for (ItemStack item : getContents()) {
			if (item != null && item.getType() == material) {
				return true;
			}
		}
		return false;
	}

	/** The first slot without an item, or -1. */
	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (getItem(i) == null) {
				return i;
			}
		}
		return -1;
	}

	/** Fills stacks of the same item first, then empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < items.length; n++) {
			// A null item throws NullPointerException here, where Bukkit rejects it with
			// IllegalArgumentException.
			int amount = items[n].getAmount();
			for (int i = 0; i < slots.length && amount > 0; i++) {
				ItemStack slot = getItem(i);
				if (slot != null && slot.isSimilar(items[n])) {
					int moved = Math.min(amount, slot.getMaxStackSize() - slot.getAmount());
					if (moved > 0) {
						slot.setAmount(slot.getAmount() + moved);
						amount -= moved;
					}
				}
			}
			for (int i = firstEmpty(); i >= 0 && amount > 0; i = firstEmpty()) {
				ItemStack put = items[n].clone();
				put.setAmount(Math.min(amount, put.getMaxStackSize()));
				slots[i] = put;
				amount -= put.getAmount();
			}
			if (amount > 0) {
				ItemStack rest = items[n].clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}

	/** Takes away as many of each item as it holds; returns what could not be taken. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < items.length; n++) {
			int amount = items[n].getAmount();
			for (int i = 0; i < slots.length && amount > 0; i++) {
				ItemStack slot = getItem(i);
				if (slot != null && slot.isSimilar(items[n])) {
					int taken = Math.min(amount, slot.getAmount());
					slot.setAmount(slot.getAmount() - taken);
					amount -= taken;
					if (slot.getAmount() <= 0) {
						slots[i] = null;
					}
				}
			}
			if (amount > 0) {
				ItemStack rest = items[n].clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}

	public void clear() {
		for (int i = 0; i < slots.length; i++) {
			slots[i] = null;
		}
	}

	@Override
	public String toString() {
		List<String> items = new ArrayList<>();
		for (ItemStack item : getContents()) {
			if (item != null) {
				items.add(item.toString());
			}
		}
		return items.toString();
	}
}
