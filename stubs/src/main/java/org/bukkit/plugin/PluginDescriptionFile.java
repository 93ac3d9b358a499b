// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/** What a plug-in's plugin.yml says of it. */
public class PluginDescriptionFile {
	private final YamlConfiguration yml;

	public PluginDescriptionFile(YamlConfiguration yml) {
		this.yml = yml;
	}

	public String getName() {
		return yml.getString("name");
	}

	public String getVersion() {
		return yml.getString("version");
	}

	public String getMain() {
		return yml.getString("main");
	}

	/** Each command's name with its section (usage, aliases). */
	public Map<String, ConfigurationSection> getCommands() {
		Map<String, ConfigurationSection> commands = new LinkedHashMap<>();
		ConfigurationSection section = yml.getConfigurationSection("commands");
		if (section != null) {
			for (String name : section.getKeys(false)) {
				ConfigurationSection command = section.getConfigurationSection(name);
				commands.put(name, command == null ? new YamlConfiguration() : command);
			}
		}
		return commands;
	}
}
