/*
 * Builds one page of help lines from the "helplist" list in the language file named by
 * Language.getLanguage.
 */
package com.jalretra.mrtuxpower.withercommands.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GenHelpList {
	
	public static List<String> rank(int start, int end) {
		
		File f = new File("plugins/WitherCommands/" + Language.getLanguage() + ".yml");
	    FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
	    
	    List<String> TemporalList, FinalList;
	    
	    TemporalList = FC.getStringList("helplist");
	    
	    FinalList = new ArrayList<>();
	    
	    for(int i = start; i < end; i++) {
	    	
	    	// Positions start to end-1 are read, and positions past the list's end become " ". For
	    	// example, 5 entries with start 3 and end 8 give entries 3 and 4 followed by three
	    	// blank lines.
	    	if (TemporalList.size() > i || start == i) {
	    		
	    		FinalList.add(TemporalList.get(i));
	    		
	    	} else {
	    		
	    		FinalList.add(" ");
	    		
	    	}
	    	
	    }
		
		return FinalList;
		
	}
	
}
