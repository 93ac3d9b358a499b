// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit;

/** The items that the stand-in knows, with the 1.12 names and stack sizes. */
public enum Material {
	AIR(0), STONE(64), DIRT(64), COBBLESTONE(64), WOOD(64), LOG(64), SAND(64), GLASS(64), TORCH(64), COAL(64), DIAMOND(64),
	IRON_INGOT(64), GOLD_INGOT(64), EMERALD(64), APPLE(64), BREAD(64), COOKED_BEEF(64), ARROW(64), SNOW_BALL(16),
	EGG(16), ENDER_PEARL(16), SIGN(16), BED(1), BOW(1), IRON_SWORD(1), DIAMOND_SWORD(1), DIAMOND_PICKAXE(1),
	DIAMOND_HELMET(1), SKULL_ITEM(64);

	private final int maxStackSize;

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	/** The material of that name, in any case, or null. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.trim().toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
