/*
 * Reads a player's saved houses from the withercommands table by UUID and splits the stored text
 * into either the house name or a full Location. Each method opens its own SQL connection, reads
 * the column house<n>namecords and closes the connection on success and on failure. Any exception,
 * such as a record with too few commas, is printed and makes the method return null.
 */
package com.jalretra.mrtuxpower.withercommands.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class GetHouses {
	
	public String get(Player p, int casa) {

			SQL sqlutil = new SQL();
		try {
		      sqlutil.openConnection();
		      PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house" + casa + "namecords FROM `withercommands` WHERE uuid=?;");
		      sql.setString(1, p.getUniqueId().toString());
		      ResultSet result = sql.executeQuery();
		      result.next();
		      String house = result.getString("house" + casa + "namecords");
		      int housex = 0;
		      // Grows housex until the prefix holds the first comma, so that comma sits at
		      // housex-1; for "Home,world,..." housex ends at 5 and the returned name is "Home".
		      while(!house.substring(0, housex).contains(",")) {
		    	  housex++;
		      }
		      result.close();
		      sql.close();
		      sqlutil.closeConnection();
		      return house.substring(0, housex - 1);
		}catch(Exception e) {
			e.printStackTrace();
		 	sqlutil.closeConnection();
		 	return null;
		}	
	}
	
	public Location GetHouseCords(Player p, int house) {
	   
		SQL sqlutil = new SQL();
	    try {
		      sqlutil.openConnection();
		      PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house" + house + "namecords FROM `withercommands` WHERE uuid=?;");
		      sql.setString(1, p.getUniqueId().toString());
		      ResultSet result = sql.executeQuery();
		      result.next();
		      String housedata = result.getString("house" + house + "namecords");
		      int housen = 0;
		      
		      while(!housedata.substring(0, housen).contains(",")) {
		    	  
		    	  housen++;
		      }
		      int worldx = housen + 1;
		      
		      // Each later field is found the same way: the search starts past the previous end
		      // index, stops once the slice holds the next comma, and the field is cut from the
		      // previous end to one before that index. For "Home,world,10.5,64,-3,90,0" this gives
		      // world "world", x "10.5", y "64", z "-3" and yaw "90".
		      while(!housedata.substring(housen + 1, worldx).contains(",")) {
		    	  
		    	  worldx++;
		      }
		      String world = housedata.substring(housen, worldx-1);
		      
		      int xx = worldx + 1;
		      
		      while(!housedata.substring(worldx + 1, xx).contains(",")) {
		    	  
		    	  xx++;
		      }
		      String x = housedata.substring(worldx, xx-1);
		      
		      int yx = xx + 1;
		      
		      while(!housedata.substring(xx + 1, yx).contains(",")) {
		    	  
		    	  yx++;
		      }
		      String y = housedata.substring(xx, yx-1);
		      
		      
		      int zx = yx + 1;
		      
		      while(!housedata.substring(yx + 1, zx).contains(",")) {
		    	  
		    	  zx++;
		      }
		      String z = housedata.substring(yx, zx-1);
		      
		      int yawx = zx + 1;
		      
		      while(!housedata.substring(zx + 1, yawx).contains(",")) {
		    	  
		    	  yawx++;
		      }
		      String yaw = housedata.substring(zx, yawx-1);
		      // Pitch is everything after the last comma, so the record holds seven fields with
		      // yaw before pitch, the same order the Location constructor takes them.
		      String pitch = housedata.substring(yawx, housedata.length());
		      
		      
		  	  World w = Bukkit.getWorld(world);
			  double xconv = Double.parseDouble(x);
			  double yconv = Double.parseDouble(y);
			  double zconv = Double.parseDouble(z);
			  Float pitchconv = Float.parseFloat(pitch);
			  Float yawconv = Float.parseFloat(yaw);
		      result.close();
		      sql.close();
		      sqlutil.closeConnection();
		      return new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
	 
	   }catch(Exception e) {
			e.printStackTrace();
			sqlutil.closeConnection();
			return null;
	   }
	   
	   
	}
}
