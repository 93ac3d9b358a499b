/*
 * Creates the plugin's database table once, guarded by the FirstTime flag in the plugin's YAML
 * config. The flag is set to false and saved only after the CREATE TABLE succeeds, so a failed
 * attempt is tried again on the next call.
 */
package com.jalretra.mrtuxpower.withercommands.util;

import java.io.File;
import java.sql.PreparedStatement;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FirstTime{
	public static void CreateTable() {
		   File Config = new File("plugins/WitherCommands/config.yml");
		   FileConfiguration FC = YamlConfiguration.loadConfiguration(Config);
		
		   if(FC.getString("FirstTime").equals("true")){	
			   
		      try {
	      		 SQL sqlutil = new SQL();
	      		 sqlutil.openConnection();
	      		 // Every column is varchar(255); the house columns hold the comma-separated
	      		 // name,world,x,y,z,yaw,pitch text that GetHouses splits apart.
	      		 PreparedStatement createtable = sqlutil.connection.prepareStatement("CREATE TABLE withercommands (UUID varchar(255), nick varchar(255), money varchar(255), house1namecords varchar(255), house2namecords varchar(255), house3namecords varchar(255), lastloc varchar(255), lastconnection varchar(255), firstlogin varchar(255), realnick varchar(255), lastmessage varchar(255), tpaplayer varchar(255));");
	      		 createtable.executeUpdate();
	      		 createtable.close();
	      		
	      		 FC.set("FirstTime", "false");
	      		 FC.save(Config);
	      		 
	      		 sqlutil.closeConnection();
	      		 
	      	  }catch(Exception e) {
	      		
	      		// Any failure, including the table already existing, prints the localized database
	      		// error in ANSI colours and disables the plugin.
	      		System.out.println("\033[32m [\033[31m ERROR\033[32m ]\033[31m " + Language.getLanguageMessage("errordatabase") + (char)27 + "[0m"); 
	      		Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("WitherCommands"));
	      	  }
		}
	}
}
