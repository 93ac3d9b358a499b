// Stand-in for the PermissionsEx plug-in that ChatPrefijos calls, written for this project; not the real one.
package ru.tehkode.permissions.bukkit;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {
	public static PermissionUser getUser(Player player) {
		return new PermissionUser(player.getName());
	}
}
