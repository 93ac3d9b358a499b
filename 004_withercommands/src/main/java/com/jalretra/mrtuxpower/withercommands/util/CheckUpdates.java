/*
 * Returns true when the "version" field fetched through JsonGet differs from Main.version, unless
 * Main.version contains "dev" in any case; any exception prints a notice and returns false.
 */
package com.jalretra.mrtuxpower.withercommands.util;

import com.jalretra.mrtuxpower.withercommands.Main;

public class CheckUpdates {
	
	public static boolean checkups() {
		
		JsonGet jp = new JsonGet();
		String version;
		try {
			
			version = jp.ParseJsonString("version", "https://updates.example/plugins/withercommands/versions/latest/version.json");
			
			if (Main.version.toLowerCase().contains("dev")==false) {
				
				if (!version.equals(Main.version)) {
					
					
					return true;
					
				}
				
			}
			
			
		} catch (Exception e1) {
			
			System.out.println("Unable to connect with the update check server");
			
		}
		
		return false;
		
	}
	
	
	
}
