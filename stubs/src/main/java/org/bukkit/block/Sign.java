// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.block;

/** A sign's four lines. */
public class Sign extends BlockState {
	private final String[] lines = {"", "", "", ""};

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line == null ? "" : line;
	}

	public String[] getLines() {
		return lines.clone();
	}
}
