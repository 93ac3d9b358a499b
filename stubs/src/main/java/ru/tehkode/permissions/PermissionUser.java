// Stand-in for the PermissionsEx plug-in that ChatPrefijos calls, written for this project; not the real one.
package ru.tehkode.permissions;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/** A player's entry in plugins/PermissionsEx/permissions.yml: users.NAME.prefix. */
public class PermissionUser {
	private final String name;

	public PermissionUser(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The prefix in the file, empty where it gives none. */
	public String getPrefix() {
		String prefix = YamlConfiguration.loadConfiguration(new File("plugins/PermissionsEx/permissions.yml")).getString("users." + name + ".prefix");
		return prefix == null ? "" : prefix;
	}
}
