// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.inventory;

public enum EquipmentSlot {
	HAND
}
