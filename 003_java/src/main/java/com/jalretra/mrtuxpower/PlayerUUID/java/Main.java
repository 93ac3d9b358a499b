/*
 * Plugin entry point. On enable it binds both command executors, registers both listeners, writes
 * the bundled default config.yml into the data folder when none exists yet, and prints a colored
 * banner. On disable it prints a closing banner.
 */
package com.jalretra.mrtuxpower.PlayerUUID.java;

import com.jalretra.mrtuxpower.PlayerUUID.java.Commands.AcercaDe;
import com.jalretra.mrtuxpower.PlayerUUID.java.Commands.PUUID;
import com.jalretra.mrtuxpower.PlayerUUID.java.Listeners.FIleTask;
import com.jalretra.mrtuxpower.PlayerUUID.java.Listeners.FirstPConnect;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	FIleTask listener;

	public void onEnable() {

		getCommand("puuid").setExecutor(new PUUID(this));
		getCommand("playeruuid").setExecutor(new AcercaDe(this));
		getServer().getPluginManager().registerEvents(new FIleTask(), this);
		getServer().getPluginManager().registerEvents(new FirstPConnect(),
				this);

		File config = new File(getDataFolder() + File.separator + "config.yml");
		// The listeners and the SQL helper read this file through the fixed path
		// plugins/PlayerUUID/config.yml for their settings.
		if (!config.exists()) {
			getConfig().options().copyDefaults();
			saveDefaultConfig();
		}

		// The \033[..m sequences are ANSI terminal color codes, where 33 is yellow, 32 green, 31
		// red and 0 resets.
		System.out.println("\033[33m#################################\033[0m");
		System.out.println("\033[33m######\033[32m PlayerUUID activated \033[33m#####\033[0m");
		System.out.println("\033[33m#################################\033[0m");
	}

	public void onDisable() {
		
		System.out.println("\033[33m##################################\033[0m");
		System.out.println("\033[33m#####\033[31m PlayerUUID Desactivated\033[33m ####\033[0m");
		System.out.println("\033[33m##################################\033[0m");
	}
}
