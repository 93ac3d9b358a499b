/*
 * Resolves localized messages. getLanguage reads the "language" key from config.yml. Each other
 * method loads plugins/WitherCommands/<language>.yml, fetches the string at the given key and
 * substitutes placeholders. Both files are reread from disk on every call, so edits take effect at
 * once but each lookup costs two file loads.
 */
package com.jalretra.mrtuxpower.withercommands.util;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Language {
	
	public static String getLanguage() {
		
		File f = new File("plugins/WitherCommands/config.yml");
	    FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
		
		return FC.getString("language");
		
	}
	
	public static String getLanguageMessage(String message) {
		
		File f = new File("plugins/WitherCommands/" + getLanguage() + ".yml");
	    FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
		
		return FC.getString(message);
		
	}
	
	public static String getLanguageMessagePlayer(String message, Player p, Player p1, Player p2) {
		
		String finalmessage;
		
		File f = new File("plugins/WitherCommands/" + getLanguage() + ".yml");
	    FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
	    
	    // Substitution runs only when one of the three player placeholders appears. p.getName() is
	    // then called even if the message holds only %player1%, so p must be non-null. %player1%
	    // and %player2% stay literal when their player is null.
	    if (FC.getString(message).contains("%player%") || FC.getString(message).contains("%player1%") || FC.getString(message).contains("%player2%") ) {

	    	finalmessage = FC.getString(message).replace("%player%", p.getName());
	    	if (p1 != null) {
	    		finalmessage = finalmessage.replace("%player1%", p1.getName());
	    	}
	    	if (p2 != null) {
	    		finalmessage = finalmessage.replace("%player2%", p2.getName());
	    	}
	    	return finalmessage;
	    	
	    } else {
	    	
	    	return FC.getString(message);
	    	
	    }
		
	}
	
	public static String getLanguageMessageTime(String message, String time) {
		
		String finalmessage;
		
		File f = new File("plugins/WitherCommands/" + getLanguage() + ".yml");
	    FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
	    
	  	// Every occurrence of %time% is replaced with time exactly as passed.
	  	finalmessage = FC.getString(message).replace("%time%", time);
	    
	  	return finalmessage;
	    
	}
	
	public static String getLanguageMessageLocation(String message, int x, int y, int z) {
		
		String finalmessage;
		
		File f = new File("plugins/WitherCommands/" + getLanguage() + ".yml");
	    FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
	    
	    finalmessage = FC.getString(message);
	    // Coordinates are written as plain integers, so x=-12 yields "-12".
	    finalmessage = finalmessage.replace("%x%", Integer.toString(x));
	    finalmessage = finalmessage.replace("%y%", Integer.toString(y));
	    finalmessage = finalmessage.replace("%z%", Integer.toString(z));
	    
	  	return finalmessage;
	    
	}
	
	public static String getLanguageMessageString(String message, String replace) {
		
		String finalmessage;
		
		File f = new File("plugins/WitherCommands/" + getLanguage() + ".yml");
	    FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
	    
	    finalmessage = FC.getString(message);
	    finalmessage = finalmessage.replace("%stringvariable%", replace);
	    
	  	return finalmessage;
	    
	}
	
	public static String getLanguageMessageStringMulti(String message, String replace, String replace2, String replace3) {
		
		String finalmessage;
		
		File f = new File("plugins/WitherCommands/" + getLanguage() + ".yml");
	    FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
	    
	    finalmessage = FC.getString(message);
	    // String.replace swaps every occurrence. %stringvariable% does not match inside
	    // %stringvariable2%, because the digit sits before the closing %, so this order is
	    // harmless. The second and third values are applied only when non-null.
	    finalmessage = finalmessage.replace("%stringvariable%", replace);
	    if (replace2 != null) {
	    	finalmessage = finalmessage.replace("%stringvariable2%", replace2);
	    }
	    if (replace3 != null) {
	    	finalmessage = finalmessage.replace("%stringvariable3%", replace3);
	    }
	    
	  	return finalmessage;
	    
	}

}
