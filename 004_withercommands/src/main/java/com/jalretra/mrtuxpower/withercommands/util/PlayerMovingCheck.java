/*
 * Detects idle players by comparing each online player's location with the one last stored in
 * PlayerMoving.Locationp. It shares state through static maps keyed by player name: Locationp,
 * PlayerMoving.DelayedTime (when stillness was first seen) and AFK.afkplayer (the AFK flag). A
 * player moves one step per Check call: record a location, then set the flag to false, then start
 * the idle timer, then evaluate it. Config is loaded once per instance, so an instance keeps the
 * settings of its creation.
 */
package com.jalretra.mrtuxpower.withercommands.util;

import com.jalretra.mrtuxpower.withercommands.commands.AFK;
import com.jalretra.mrtuxpower.withercommands.listeners.PlayerMoving;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerMovingCheck {

	File Config = new File("plugins/WitherCommands/config.yml");
	FileConfiguration FC = YamlConfiguration.loadConfiguration(Config);
	
	public void Check() {
		
		if (FC.getString("comandos.afk.activado").equals("true")) {
			
			for (Player pall : Bukkit.getOnlinePlayers()) {
				
				if (PlayerMoving.Locationp.containsKey(pall.getName())==true) {
					
					if (AFK.afkplayer.containsKey(pall.getName())==true) {
						
						// Players already flagged true are skipped, so the notices are not
						// repeated while the flag stays set.
						if (AFK.afkplayer.get(pall.getName())==false) {
							
							if (PlayerMoving.Locationp.get(pall.getName()).equals(pall.getLocation()) ) {
								
								int Delay = FC.getInt("comandos.afk.tiempodeteccion");
								
								if (PlayerMoving.DelayedTime.containsKey(pall.getName())==true) {
									
									// Seconds left before the player is marked as AFK
									Long time = (PlayerMoving.DelayedTime.get(pall.getName()))/1000 + (Delay) - (System.currentTimeMillis()/1000);
									
									// With DelayedTime at 60000 ms, tiempodeteccion at 120 and now
									// at 185000 ms, 60+120-185 = -5, so the player is flagged and
									// notified.
									if (time<=0) {
										
										AFK.afkplayer.put(pall.getName(), true);
										ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafkmessage")), pall);
										
										// The public notice goes to every online player, including
										// the idle one.
										for (Player pallall : Bukkit.getOnlinePlayers()) {
											
											ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicafkmessage", pall, null, null)), pallall);
											
										}
										
									}
									
								} else {
									
									// The first still check only starts the timer, so flagging
									// comes at least tiempodeteccion seconds later.
									PlayerMoving.DelayedTime.put(pall.getName(), System.currentTimeMillis());
									
								}
								
								
							} else {
								
								// Any movement stores the new location and clears the timer, so
								// idle time restarts from the next still check.
								PlayerMoving.Locationp.put(pall.getName(), pall.getLocation());
								PlayerMoving.DelayedTime.remove(pall.getName());
								
							}
							
						}
						
						
					} else {
						
						AFK.afkplayer.put(pall.getName(), false);
						
					}
					
					
				} else {
					
					
					PlayerMoving.Locationp.put(pall.getName(), pall.getLocation());
					
				}
				
				
			}
			
			
		}
		
	}
	
	
}
