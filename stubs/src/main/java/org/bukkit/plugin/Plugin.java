// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.plugin;

public interface Plugin {
	String getName();

	PluginDescriptionFile getDescription();

	boolean isEnabled();

	/** Calls onEnable or onDisable when the state changes. */
	void setEnabled(boolean enabled);

	void onEnable();

	void onDisable();
}
