package com.jalretra.mrtuxpower.withercommands.util;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SQL {
	
	/**
	 * Shared by all instances; each openConnection call replaces it.
	 */
	public static Connection connection;

	/**
	 * Builds a MySQL JDBC URL from the SQL section of config.yml; on failure the exception is
	 * printed and connection keeps its previous value.
	 */
	public synchronized void openConnection() {
		
		try {
			File config = new File("plugins/WitherCommands/config.yml");
			FileConfiguration FC = YamlConfiguration.loadConfiguration(config);
			String dbip = FC.getString("SQL.dbip");
			String dbport = FC.getString("SQL.port");
			String dbname = FC.getString("SQL.dbname");
			String dbuser = FC.getString("SQL.user");
			String dbpasswd = FC.getString("SQL.password");
		    connection = DriverManager.getConnection("jdbc:mysql://" + dbip + ":" + dbport + "/" + dbname, dbuser , dbpasswd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Closes the shared connection; failures, including a null connection, are swallowed.
	 */
	public synchronized void closeConnection() {
		
		try {
			connection.close();
		} catch (Exception e) {
			e.getStackTrace();
		}
		
	}
	
}
