package com.jalretra.mrtuxpower.PlayerUUID.java.Listeners;

import com.jalretra.mrtuxpower.PlayerUUID.java.util.SQL;

import java.io.File;
import java.sql.PreparedStatement;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * Creates the table once, guided by the firstlogin flag in config.yml.
 */
public class FirstPConnect implements Listener {

	SQL SQLCls = new SQL();

	public static final File config = new File(
			"plugins/PlayerUUID/config.yml");

	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent e) {

		// The file is reread on every login, so an edit to firstlogin takes effect without a
		// reload.
		FileConfiguration FC = YamlConfiguration.loadConfiguration(config);

		// If the key is missing this is null, and the next line throws.
		String firstlogin = FC.getString("firstlogin");

		// Create the table on the first login, then mark it done in the config
		if (firstlogin.equalsIgnoreCase("true")) {
			
			SQLCls.openConnection();
			
			try {
				
				PreparedStatement cdatabase = SQL.connection
						.prepareStatement("CREATE TABLE PlayerUUID (player varchar(255), UUID varchar(255));");
				
				cdatabase.executeUpdate();
				
				cdatabase.close();

			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}

			// The flag is cleared only once CREATE TABLE has run, so a failed one is tried again
			// on the next login.
			FC.set("firstlogin", "false");
			
			try {
				// Save errors are ignored, and in that case the flag stays true on disk.
				FC.save(config);
			} catch (Exception ex) {

			}
			
		}

	}
}
