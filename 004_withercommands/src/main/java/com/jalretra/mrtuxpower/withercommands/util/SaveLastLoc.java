/*
 * Writes a player's current position to the lastloc column of the withercommands row matching the
 * player's UUID. It opens the shared SQL connection for the call and closes it afterwards, also
 * after an exception.
 */
package com.jalretra.mrtuxpower.withercommands.util;

import java.sql.PreparedStatement;

import org.bukkit.entity.Player;

public class SaveLastLoc {

	public static void save(Player p) {
		
		SQL sqlutil = new SQL();
		
		try {
			
			sqlutil.openConnection();
			
			String worldlast = p.getWorld().getName();
			double xlast = p.getLocation().getX();
			double ylast = p.getLocation().getY();
			double zlast = p.getLocation().getZ();
			Float pitchlast = p.getLocation().getPitch();
			Float yawlast = p.getLocation().getYaw();
			
			// Stored as "world,x,y,z,yaw,pitch"
			String locationcomplete = worldlast + "," + xlast + "," + ylast + "," + zlast + "," + yawlast + "," + pitchlast;
			
			// Only an existing row is updated, and with no row for the UUID nothing changes.
			// Numbers use Java's default formatting, for example "world,10.5,64.0,-3.25,90.0,0.0".
			PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET lastloc=? WHERE UUID=?;");
			lastlogin.setString(1, locationcomplete);
			lastlogin.setString(2, p.getUniqueId().toString());
			lastlogin.executeUpdate();
			lastlogin.close();
			
			sqlutil.closeConnection();
			
		} catch (Exception e) {
			e.printStackTrace();
			sqlutil.closeConnection();
		}
		
	}
	
}
