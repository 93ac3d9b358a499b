/*
 * Handles the "reportar" command: a player with the report permission names a target and a reason,
 * and the line is appended to the "Reportes" string list in reportes.yml. The file is loaded fresh
 * on each call, the entry is added in memory, and the whole configuration is written back, so each
 * report is a read-modify-write of the file. Console senders only get a red message on standard
 * output, and every path returns true.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

@SuppressWarnings("unused")
public class Reportar implements CommandExecutor{
  
  public Main plugin;
  public Reportar(Main main) {
	    plugin = main;
	}
  
  
  /**
   * Relative path, resolved against the server's working directory; it is also the target of the
   * save at the end of onCommand.
   */
  public final File reportes = new File("plugins/WitherCommands/reportes.yml");

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	if (cmd.getName().equalsIgnoreCase("reportar")) {
      if (!(sender instanceof Player)) {
        System.out.println("\033[31m "+Language.getLanguageMessage("noconsole")+(char) 27 + "[0m");
      } else {
        Player p = (Player)sender;
        if (p.hasPermission("withercommands.reportar")) {
          if (args.length >= 2) {
        	  
        	  String reportado = args [0];
        	  String reporte = "";
        	  // Joins every word after the target, each followed by a space; for args
        	  // {"Target","uses","fly"} the reason becomes "uses fly " with a trailing space.
        	  for(int i = 1; i <args.length;i++)
        	      reporte = reporte + args[i] + " ";
            
        	  FileConfiguration FC = YamlConfiguration.loadConfiguration(this.reportes);
        	  
        	  
        	  try {
        		  
        		  
        		  //Dar Mensaje
    			    ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("reportsent")),p);
    			    
    			    //Añadir Reporte
    			    List<String> reportes = FC.getStringList("Reportes");
			    	// Entry format is reporter name, red " >> ", aqua target, then red reason,
			    	// e.g. "Reporter§c >> §bTarget §cuses fly " with section-sign color codes.
			    	reportes.add(p.getName()+ ChatColor.RED+" >> "+ChatColor.AQUA+args[0]+" "+ChatColor.RED+reporte);
			    	FC.set("Reportes",reportes);
        		  
        		  
        	  } catch (Exception e) {
        		  
        		  //Crear seccion
        		  FC.createSection(reportado);
        		  
        		  // On this path the root "Reportes" key is first set to an empty string and then
        		  // replaced by the list read from the target's freshly created section, which
        		  // starts empty, so Reportes ends up holding just this one entry.
        		  FC.set("Reportes", "");
        		  
        		  //Añadir Reporte
    			  List<String> reportes = FC.getStringList(reportado+".reportes");
			      reportes.add(p.getName()+ ChatColor.RED+" >> "+ChatColor.AQUA+args[0]+" "+ChatColor.RED+reporte);
			      FC.set("Reportes",reportes); 
			      
			      //Enviar Mensaje
        		  ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("reportsent")),p);
        	  }
        	  
      	      //Guardar
			  
        	  try {
        		 // The local lists named reportes exist only inside the try and catch blocks, so
        		 // here the name resolves to the File field; a failed write is only printed, after
        		 // the player was already told the report was sent.
        		 FC.save(reportes);   
        	  } catch (Exception e2) {
        		 e2.printStackTrace();
        	  }
        	  
          } else {
            ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("report")),p); 
          }
        }else {
          ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")),p); 
        }
      }
    }
		// Returning true on every path keeps Bukkit from echoing the command's usage text; all
		// feedback comes from the action-bar messages instead.
		return true;
  }
  
}
