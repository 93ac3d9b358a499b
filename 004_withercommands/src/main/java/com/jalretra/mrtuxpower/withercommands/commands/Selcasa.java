/*
 * Saves the player's position as one of up to three named homes in a SQL table keyed by the
 * player's UUID. It first reads the columns house1namecords, house2namecords and house3namecords,
 * each read opening and closing its own connection through the shared SQL.connection, and takes
 * the text before the first comma as that home's name. A slot whose name is "a" counts as free.
 * The new name must not match an existing name, must not be "a" and must not contain a comma, and
 * it is written into the first free slot in the order 1, 2, 3, in the form
 * name,world,x,y,z,yaw,pitch.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("unused")
public class Selcasa implements CommandExecutor {
  
  public Main plugin;
  public Selcasa(Main main) {
  plugin = main;
  }
  /**
   * One helper per executor; openConnection and closeConnection wrap every query below, while the
   * statements themselves go through the static SQL.connection.
   */
  SQL sqlutil = new SQL();

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	  if (cmd.getName().equalsIgnoreCase("selcasa")) {
      if (!(sender instanceof Player)) {
        System.out.println("\033[31m "+Language.getLanguageMessage("noconsole")+(char) 27 + "[0m");
      } else {
       Player p = (Player)sender;
       if (p.hasPermission("withercommands.selcasa")) {
         if (args.length == 1) {
           // "a" is the marker for an empty slot, so a home with that name could not be told apart
           // from a free one.
           if (args[0].equals("a")) {
             ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenovalidname")),p);
           } else {

             //Directions
        	 double x = p.getLocation().getX();
        	 double y = p.getLocation().getY();
        	 double z = p.getLocation().getZ();
        	 String world = p.getWorld().getName();
        	 // Position is sampled once here, before the database reads, so the saved home is
        	 // where the player stood when the command ran.
        	 Float pitch = p.getLocation().getPitch();
        	 Float yaw = p.getLocation().getYaw();
        	 
        	 //Casa1
        	 String casa1 = "";
        	 try {
        	     sqlutil.openConnection();
        	     PreparedStatement sql = SQL.connection.prepareStatement("SELECT house1namecords FROM `withercommands` WHERE uuid=?;");
        	     sql.setString(1,p.getUniqueId().toString());
        	     ResultSet result = sql.executeQuery();
        	     // Only the first row for the UUID is read; this command only updates existing
        	     // rows and never inserts one.
        	     result.next();
        	     String house1 = result.getString("house1namecords");
        	     int house1x = 0;
        	     // Grows a prefix until it contains a comma: for "base,world,1.0,..." the loop
        	     // stops at house1x = 5, so the substring up to house1x-1 = 4 is "base".
        	     while(house1.substring(0, house1x).contains(",") == false) {
        	     	house1x++;
        	     }
        	     // A value without a comma, or a missing row, throws here or earlier. The catch
        	     // then prints the error and ends the command with no home saved.
        	     casa1 = house1.substring(0, house1x-1);
        	     result.close();
        	     sql.close();
        	     sqlutil.closeConnection();
        	 } catch (Exception e) {
    			 e.printStackTrace();
    			 // The connection is closed on failure as well, so a failed read does not leave it
    			 // open; returning ends the command with no message to the player.
    			 sqlutil.closeConnection();
    			 return true;
    	     }
        	 
        	 //Casa2
        	 String casa2 = "";
        	 try {
       	         sqlutil.openConnection();
       	         PreparedStatement sql = SQL.connection.prepareStatement("SELECT house2namecords FROM `withercommands` WHERE uuid=?;");
       	         sql.setString(1,p.getUniqueId().toString());
       	         ResultSet result = sql.executeQuery();
       	         result.next();
       	         String house2 = result.getString("house2namecords");
       	         int house2x = 0;
       	         while(house2.substring(0, house2x).contains(",") == false) {
       	         	house2x++;
       	         }
       	         // Same prefix parse as slot 1, applied to the second column.
       	         casa2 = house2.substring(0, house2x-1);
       	         result.close();
       	         sql.close();
       	         sqlutil.closeConnection();
        	 } catch (Exception e) {
     			 e.printStackTrace();
     			 sqlutil.closeConnection();
     			 return true;
     		}
        	 
        	 
        	 //Casa3
        	 String casa3 = "";
        	 try {
        	     sqlutil.openConnection();
        	     PreparedStatement sql = SQL.connection.prepareStatement("SELECT house3namecords FROM `withercommands` WHERE uuid=?;");
        	     sql.setString(1,p.getUniqueId().toString());
        	     ResultSet result = sql.executeQuery();
        	     result.next();
        	     String house3 = result.getString("house3namecords");
        	     int house3x = 0;
        	     while(house3.substring(0, house3x).contains(",") == false) {
        	     	house3x++;
        	     }
        	     // Same parse for the third column; after this block all three stored names are
        	     // known.
        	     casa3 = house3.substring(0, house3x-1);
        	     result.close();
        	     sql.close();
        	     sqlutil.closeConnection();
        	 } catch (Exception e) {
     			 e.printStackTrace();
     			 sqlutil.closeConnection();
     			 return true;
     	     }
        	 
        	 //El nombre no puede ser "a"
        	 if (args[0].equals("a")) {
        		 ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("novalidname")),p);
        	 } else {
        	     //Si Name existe
        	     if(casa1.equals(args[0]) || casa2.equals(args[0]) || casa3.equals(args[0])) {
        		     ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housexists")),p);
        	     } else {
        		
        	         //Si campo libre
        	         if (casa1.equals("a")) {
        	    	    //No puede ser "a" ni tener comas
        	     	    if(args[0].equals("a") || args[0].contains(",")){
        	      		    ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenovalidname")),p);
        	     	    } else {
        	     	       try {
            	               sqlutil.openConnection();
              	           	   //Cords
              	           	   String locationcomplete=(args[0]+","+world+","+x+","+y+","+z+","+yaw+","+pitch);
              	           	   //SaveSQL
              	               PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET house1namecords=? WHERE UUID ='"+p.getUniqueId().toString()+"';");
       	                       lastlogin.setString(1, locationcomplete);
    	                       lastlogin.executeUpdate();
    	                       lastlogin.close();
    	                       sqlutil.closeConnection();
                    	 	   //Mensage
                    	 	   ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessageString("housecreated",args[0])),p);
        	           } catch (Exception e1) {
        	             	e1.printStackTrace();
        	             	// The connection is closed on failure so the next call can open a
        	             	// fresh one; the player gets no message on this path.
        	             	sqlutil.closeConnection();
        	           }
        	     	    }
        	         } else {
        	      	   //Si campo libre
        	      	   if (casa2.equals("a")) {
        	  	    	   //No puede ser "a" ni tener comas
        	  	    	   if(args[0].equals("a") || args[0].contains(",")){
        	  	      		   ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenovalidname")),p);
        	  	    	   } else {
                    	      try {
          	               	    sqlutil.openConnection();
        		        	    //Cords
              	           		String locationcomplete=(args[0]+","+world+","+x+","+y+","+z+","+yaw+","+pitch);
        		        	    //SaveSQL
        		        	    PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET house2namecords=? WHERE UUID ='"+p.getUniqueId().toString()+"';");
           	                    lastlogin.setString(1, locationcomplete);
         	                    lastlogin.executeUpdate();
         	                    lastlogin.close();
         	                    sqlutil.closeConnection();
        		        	    //Mensage
        		       	 	    ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("housecreated",args[0])),p);
                          } catch (Exception e2) {
        	                       e2.printStackTrace();
        	                       sqlutil.closeConnection();	
                          }
        	  	    	   }
        	      	   } else {
        	  		       //Si campo libre
                           if (casa3.equals("a")) {
             	           	   //No puede ser "a" ni tener comas
             	           	   if(args[0].equals("a") || args[0].contains(",")){
             	             		ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenovalidname")),p);
             	           		} else {
             	           			try {
                            	    	sqlutil.openConnection();
              	           			    //Cords
              	           		        String locationcomplete=(args[0]+","+world+","+x+","+y+","+z+","+yaw+","+pitch);
              	           		        //SaveSQL
              	           		        PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET house3namecords=? WHERE UUID ='"+p.getUniqueId().toString()+"';");
              	                        lastlogin.setString(1, locationcomplete);
             	                        lastlogin.executeUpdate();
             	                        lastlogin.close();
             	                        sqlutil.closeConnection();
              	           	            //Mensage
              	           	 	        ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("housecreated",args[0])),p);
             	          		  } catch (Exception e2) {
             	                         e2.printStackTrace();
             	                         sqlutil.closeConnection();	
                              	  }
             	           		}
                           } else {
                        	   // None of the three stored names is "a", so every slot already
                        	   // holds a home.
                        	   ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("threehouselimit")),p);
                           }
             	       }
        	        }
        	      }
        	    }
           }
         } else {
        	   // Any argument count other than one ends here.
        	   ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("sethome")),p);
           
         }
       } else {
         ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")),p);
       }
      }
    }
	  return true;
  }
}
