/*
 * Plugin entry point: enabling registers the sign listener and binds the cmdsign command to the
 * info executor, then prints a console banner, and disabling prints a matching banner.
 */
package com.jalretra.mrtuxpower.CMDSign.java;

import com.jalretra.mrtuxpower.CMDSign.java.listeners.CMDSign;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public void onEnable() {
		getServer().getPluginManager().registerEvents(new CMDSign(),this);
		
		// The class name is written out in full because the listener class with the same simple
		// name is imported.
		this.getCommand("cmdsign").setExecutor(new com.jalretra.mrtuxpower.CMDSign.java.commands.CMDSign(this));
		
		
		 // (char)27 starts an ANSI color code, and [0m resets the color at the end of each line.
		 System.out.println((char)27 + "[33m#################################" + (char)27 + "[0m");
		 System.out.println((char)27 + "[33m######" + (char)27 +"[32m CMDSign activated " + (char)27 +"[33m########" + (char)27 + "[0m");
		 System.out.println((char)27 + "[33m#################################" + (char)27 +"[0m");
    
	}
	
	public void onDisable() {
		 System.out.println((char)27 +"[33m##################################" + (char)27 + "[0m");
		 System.out.println((char)27 + "[33m#####" +(char)27 +"[31m CMDSign Desactivated" +(char)27+"[33m #######" + (char)27 + "[0m");
		 System.out.println((char)27 + "[33m##################################" + (char)27 +"[0m");
	}

	
}
