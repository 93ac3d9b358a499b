/*
 * Broadcasts the configured announcement list in rotation, at most once per configured delay. Each
 * call to Announce rereads config.yml and does nothing unless anuncios.activado is "true". The
 * static delay map holds the time of the last broadcast under the key "Anuncio", and the static
 * announce index points at the next entry, so both persist across calls.
 */
package com.jalretra.mrtuxpower.withercommands.util;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Announcer {
	
	public static HashMap<String,Long> delay = new HashMap<String,Long>();
	public static int announce=0;

	public static void Announce() {
		
		File f = new File("plugins/WitherCommands/config.yml");
		FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
		if (FC.getString("anuncios.activado").equals("true")) {
			
			List<String> ls;
			
			int delayt = FC.getInt("anuncios.delay");
			// With no stored time, the first call broadcasts at once. Later calls compare whole
			// seconds: a stored 100000 ms, a delay of 30 and now at 125000 ms give 100+30-125=5,
			// so nothing is sent until the result drops to 0 or below.
			if (delay.containsKey("Anuncio")) {
				
				// Seconds left until the next announcement is due
				Long delaylong = (delay.get("Anuncio")/1000)+delayt-(System.currentTimeMillis()/1000);	
				
				if (delaylong<=0) {
					ls = FC.getStringList("anuncios.anuncioslist");
					// A list shortened since the last call starts again from its first entry.
					if (announce >= ls.size()) announce = 0;
					String prefijo = FC.getString("anuncios.prefijoanuncio");
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefijo + " " + ChatColor.RESET + ls.get(announce)));
					// The index advances and wraps: with 3 entries, index 2 goes back to 0.
					if (announce < ls.size()-1) {
						announce++;
					} else {
						announce = 0;
					}
					delay.put("Anuncio", System.currentTimeMillis());
				}	
				
			} else {
				
				ls = FC.getStringList("anuncios.anuncioslist");
				if (announce >= ls.size()) announce = 0;
				String prefijo = FC.getString("anuncios.prefijoanuncio");
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefijo + " " + ChatColor.RESET + ls.get(announce)));
				if (announce < ls.size()-1) {
					announce++;
				} else {
					announce = 0;
				}
				delay.put("Anuncio", System.currentTimeMillis());
			}	
				
			
			
		}
		
	}
	
}
