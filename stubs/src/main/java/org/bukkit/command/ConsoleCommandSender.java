// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.command;

import org.bukkit.Server;

/** The server console: what it is sent is printed as a console line. */
public class ConsoleCommandSender implements CommandSender {
	@Override
	public void sendMessage(String message) {
		Server.print("[console] " + message);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
