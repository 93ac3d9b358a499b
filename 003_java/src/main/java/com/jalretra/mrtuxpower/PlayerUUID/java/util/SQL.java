/*
 * Opens a MySQL JDBC connection from the host, port, database name, user and password under SQL in
 * plugins/PlayerUUID/config.yml, and stores it in a static field that every caller uses.
 */
package com.jalretra.mrtuxpower.PlayerUUID.java.util;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SQL {
	
	/**
	 * Each successful openConnection call replaces this reference, and all instances share it.
	 */
	public static Connection connection;

	public synchronized void openConnection() {

		try {

			File config = new File("plugins/PlayerUUID/config.yml");
			FileConfiguration FC = YamlConfiguration.loadConfiguration(config);

			String dbip = FC.getString("SQL.dbip");

			String dbport = FC.getString("SQL.port");

			String dbname = FC.getString("SQL.dbname");

			String dbuser = FC.getString("SQL.user");

			String dbpasswd = FC.getString("SQL.password");

			connection = DriverManager
					.getConnection("jdbc:mysql://" + dbip + ":" + dbport + "/"
							+ dbname, dbuser, dbpasswd);

		} catch (Exception e) {
			// On failure the field keeps its previous connection, which may be null.
			e.printStackTrace();
		}
	}

	public synchronized void closeConnection() {

		try {
			connection.close();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
}
