/*
 * Handles the casa command, which either lists up to three saved house names for the player or
 * teleports the player to one of them by name. Each house is stored in the withercommands table
 * under the player's UUID, in one of the columns house1namecords to house3namecords, as a
 * comma-separated record of name, world, x, y, z, yaw and pitch. With one argument, the command
 * first saves the player's current location in lastloc, then reads the three names and matches the
 * argument against them. For a match it reads that record again, parses it and teleports. A
 * per-player cooldown in the delay map is checked only when the player already has an entry, and
 * an entry is written only after a teleport that ran without an exception. Every database step
 * opens and closes the shared SQL helper's connection on its own.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * One instance carries the cooldown map and the SQL helper, so every call made through it shares
 * both.
 */
public class Casa implements CommandExecutor{
	public Main plugin;
	
	Main ConfiGetter;
	
	/**
	 * Only stores the Main instance passed in. The field initialisers in this class run before
	 * this body, whatever their position in the source.
	 */
	public Casa(Main v)
	{
    this.plugin = v;
	}
	
	/**
	 * Maps a player name to the System.currentTimeMillis() value of that player's last teleport
	 * that did not throw. It is held only in memory, so it starts empty for each new instance, and
	 * it is keyed by name rather than UUID.
	 */
	public HashMap<String, Long> delay = new HashMap<String, Long>();
	/**
	 * This relative path resolves against the server process's working directory. The file is
	 * parsed again on every cooldown check, so a changed time applies from the next attempt.
	 */
	File config = new File("plugins/WitherCommands/config.yml");
	
	/**
	 * A single helper whose connection field is opened and closed around each query below. Each
	 * block reads sqlutil.connection right after openConnection, so that call has to leave the
	 * field set.
	 */
	SQL sqlutil = new SQL();

	/**
	 * Its work is done through side effects: replies go to the action bar, and the boolean is true
	 * on every path. Zero arguments lists the houses, one argument teleports, and more than one
	 * gets the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the casa command is handled here. Any other command name falls through to return
		// true with no reply.
		if(cmd.getName().equalsIgnoreCase("casa")){  
			if(!(sender instanceof Player)){
				// The console gets the noconsole text wrapped in the ANSI escape codes for red and
				// reset. It is printed to standard output rather than sent back to the sender.
				System.out.println((char)27 + "[31m " + Language.getLanguageMessage("noconsole") + (char)27 + "[0m");
			}
			else{
				Player p = (Player) sender;
				// Without withercommands.casa the player only gets the nopermission message at the
				// bottom.
				if(p.hasPermission("withercommands.casa")){
					if(args.length == 0){
						// casa1 stays empty if anything in the lookup throws, so a missing row or
						// a record without a comma still lets the list be built.
						String casa1 = "";
						try
		    			{
		    				sqlutil.openConnection();
		    				// Reads only slot one's record for this player's UUID. Slots two and
		    				// three follow with the same code, each on a fresh connection.
		    				PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house1namecords FROM `withercommands` WHERE uuid=?;");
		    				sql.setString(1, p.getUniqueId().toString());

		    				ResultSet result = sql.executeQuery();
		   
		    				// The return value of next() is not checked. With no row, getString
		    				// below throws, and the catch leaves casa1 empty.
		    				result.next();
		    				
		    				String house1 = result.getString("house1namecords");
		    				
		    				// The prefix grows one character at a time until it contains a comma,
		    				// so house1x ends one past the first comma. For "base,world,..." the
		    				// loop stops at 5 and substring(0, 4) gives "base". A record with no
		    				// comma makes substring run past the end and throw, and that exception
		    				// is caught below.
		    				int house1x = 0;
		    				while(!house1.substring(0, house1x).contains(","))
		    				{
		    					house1x++;
		    				}
		    				
		    				casa1 = house1.substring(0, house1x-1);
		    				
		    				result.close();
		    				sql.close();
		    				sqlutil.closeConnection();
		    			}
		    			catch (Exception e)
		    			{
		    				// The failure is printed, and the connection is still closed so the
		    				// next block can open its own.
		    				e.printStackTrace();
		    				sqlutil.closeConnection();
		    			}
		    			// Same lookup for slot two. If it fails, casa2 is left empty and casa1 is
		    			// not affected.
		    			String casa2 = "";
		    			try
		    			{
		    				sqlutil.openConnection();
		    				PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house2namecords FROM `withercommands` WHERE uuid=?;");
		    				sql.setString(1, p.getUniqueId().toString());

		    				ResultSet result = sql.executeQuery();
		   
		    				result.next();
		    				
		    				String house2 = result.getString("house2namecords");
		    				
		    				int house2x = 0;
		    				while(!house2.substring(0, house2x).contains(","))
		    				{
		    					house2x++;
		    				}
		    				
		    				casa2 = house2.substring(0, house2x-1);
		    				
		    				result.close();
		    				sql.close();
		    				sqlutil.closeConnection();
		    			}
		    			catch (Exception e)
		    			{
		    				e.printStackTrace();
		    				sqlutil.closeConnection();
		    			}
		    			
		    			// Same lookup for slot three, again on its own connection.
		    			String casa3 = "";
		    			try
		    			{
		    				sqlutil.openConnection();
		    				PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house3namecords FROM `withercommands` WHERE uuid=?;");
		    				sql.setString(1, p.getUniqueId().toString());

		    				ResultSet result = sql.executeQuery();
		   
		    				result.next();
		    				
		    				String house3 = result.getString("house3namecords");
		    				
		    				int house3x = 0;
		    				while(!house3.substring(0, house3x).contains(","))
		    				{
		    					house3x++;
		    				}
		    				
		    				casa3 = house3.substring(0, house3x-1);
		    				
		    				result.close();
		    				sql.close();
		    				sqlutil.closeConnection();
		    			}
		    			catch (Exception e)
		    			{
		    				e.printStackTrace();
		    				sqlutil.closeConnection();
		    			}
						
						// A single space stands in for each slot that is left out of the list,
						// which keeps the spacing of the joined text.
						String casa1name = " ";
						String casa2name = " ";
						String casa3name = " ";
						// A name of exactly "a" is left out of the list. An empty name from a
						// failed lookup is not "a", so it shows up as ", ".
						if(!casa1.equals("a"))
						{
							casa1name = casa1 + ", ";
						}
						if(!casa2.equals("a"))
						{
							casa2name = casa2 + ", ";
						}
						if(!casa3.equals("a"))
						{
							// The third name gets no trailing separator because it comes last.
							casa3name = casa3;
						}
						
						// With casa1 "base", casa2 "a" and casa3 "mine", this builds " base,
						// mine": a leading space, then "base, ", then the single space for slot
						// two, then "mine".
						String ListaCasas = " " + casa1name + casa2name + casa3name;
						// The list fills the houselist language text. Any & colour codes in the
						// result are turned into section-sign codes before the text goes to the
						// action bar.
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("houselist", ListaCasas)), p);
					}
					else if(args.length == 1){
						// A requested name of "a" is rejected before any database work, in line
						// with how the list skips that name.
						if(args[0].equals("a"))
						{
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenoexist")), p);
						}
						else
						{
							// Players who already have an entry go through the cooldown check.
							// Players without one take the else branch further down, which does
							// the same work with no check.
							if(delay.containsKey(p.getName())){
				                FileConfiguration FFC = YamlConfiguration.loadConfiguration(config);
				                // The time is read under comandos, so the full path is
				                // comandos.casa.cuentaatras.tiempo. getInt returns 0 when that key
				                // is absent, and then any attempt made in a later wall-clock
				                // second than the recorded one passes.
				                ConfigurationSection CS = FFC.getConfigurationSection("comandos");
				                int tiempo = CS.getInt("casa.cuentaatras.tiempo");
				                    
				                // Gives the remaining seconds, with both times cut to whole
				                // seconds before subtracting. With a last teleport at 100_000 ms,
				                // tiempo 5 and now 102_500 ms, this is 100 + 5 - 102 = 3. At
				                // 105_000 ms it is 0, and the teleport is allowed.
				                Long delayt = (delay.get(p.getName())/1000) + tiempo - (System.currentTimeMillis()/1000);
				                // Only a positive remainder blocks the player. At exactly 0 the
				                // teleport goes ahead.
				                if(delayt > 0){
				                	// The remaining seconds fill the delay language text. Nothing
				                	// is stored, so the entry keeps its old time.
				                	ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageTime("delay", delayt.toString())), p);
				                }
				                else {
				                    		
				                    // Exact double coordinates are taken here, unlike the block
				                    // integers used in the no-cooldown branch further down.
				                    double xlast = p.getLocation().getX();
				                    double ylast = p.getLocation().getY();
				                    double zlast = p.getLocation().getZ();
				                    String worldlast = p.getWorld().getName();
				                    Float pitchlast = p.getLocation().getPitch();
				           			Float yawlast = p.getLocation().getYaw();
				    		
				    				try {
					    				sqlutil.openConnection();
					    				// Saves the place the player is leaving as
					    				// world,x,y,z,yaw,pitch in lastloc. This runs before the
					    				// requested name is checked, so lastloc is overwritten
					    				// even when the name is then rejected or the teleport
					    				// fails.
					    				String locationcomplete = worldlast + "," + xlast + "," + ylast + "," + zlast + "," + yawlast + "," + pitchlast;
					    				PreparedStatement lastlogin = sqlutil.connection.prepareStatement("UPDATE `withercommands` SET lastloc=? WHERE UUID ='" + p.getUniqueId().toString() + "';");
					    				lastlogin.setString(1, locationcomplete);
					    				lastlogin.executeUpdate();
					    				
					    				lastlogin.close();
					    				sqlutil.closeConnection();
					    			}
					    			catch (Exception e)
					    			{
					    				e.printStackTrace();
					    				sqlutil.closeConnection();
					    			}
					    			
				    				// The three names are read again exactly as the listing does
				    				// it, each in its own try, so one failed slot does not stop
				    				// the others from being matched.
				    				String casa1 = "";
				    				try
				    				{
				    					sqlutil.openConnection();
				    				    PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house1namecords FROM `withercommands` WHERE uuid=?;");
				    				    sql.setString(1, p.getUniqueId().toString());
				    				    ResultSet result = sql.executeQuery();
				    				    result.next();
				    				    String house1 = result.getString("house1namecords");
				    				    int house1x = 0;
				    				    while(!house1.substring(0, house1x).contains(","))
				    				    {
				    					    house1x++;
				    				    }
				    				    casa1 = house1.substring(0, house1x-1);
				    				    result.close();
				    				    sql.close();
				    				    sqlutil.closeConnection();
				    				}
				    				catch (Exception e)
				    				{
				    					e.printStackTrace();
				    					sqlutil.closeConnection();
				    				}
		    			
				    				String casa2 = "";
				    				try
				    				{
				    					sqlutil.openConnection();
				    					PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house2namecords FROM `withercommands` WHERE uuid=?;");
				    					sql.setString(1, p.getUniqueId().toString());
				    					ResultSet result = sql.executeQuery();
				    					result.next();
				    					String house2 = result.getString("house2namecords");
				    					int house2x = 0;
				    					while(!house2.substring(0, house2x).contains(","))
				    					{
				    						house2x++;
				    					}
				    					casa2 = house2.substring(0, house2x-1);
				    					result.close();
				    					sql.close();
				    					sqlutil.closeConnection();
				    				}
				    			    catch (Exception e)
				    			    {
				    					e.printStackTrace();
				    					sqlutil.closeConnection();
		    				}
		    				
				    				String casa3 = "";
				    				try
				    				{
				    					sqlutil.openConnection();
				    					PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house3namecords FROM `withercommands` WHERE uuid=?;");
				    					sql.setString(1, p.getUniqueId().toString());
				    					ResultSet result = sql.executeQuery();
				    					result.next();
				    					String house3 = result.getString("house3namecords");
				    					int house3x = 0;
				    					while(!house3.substring(0, house3x).contains(","))
				    					{
				    						house3x++;
				    					}
				    					casa3 = house3.substring(0, house3x-1);
				    					result.close();
				    					sql.close();
				    					sqlutil.closeConnection();
				    				}
				    				catch (Exception e)
				    				{
				    					e.printStackTrace();
				    					sqlutil.closeConnection();
				    				}
				    				
		    				// Any name that contains a comma gets housenovalid. Stored names end
		    				// at their first comma, so such a name could never equal casa1, casa2
		    				// or casa3.
		    				if(!args[0].contains("a,") && !args[0].contains(","))
		    				{
		    					// Slots are tried in the order one, two, three. When two slots
		    					// hold the same name, the lower-numbered slot wins.
		    					if(args[0].equals(casa1))
		    					{
		    						// These hold the end index of each field from the name through
		    						// yaw. Each one is found the same way as the name's end: one
		    						// past the comma that closes the field.
		    						int housen,worldx,xx,yx,zx,yawx;
			    					String world,x,y,z,yaw,pitch;
			    					try
			    					{
			    						sqlutil.openConnection();
			    					    // The matched slot's full record is read again, because
			    					    // only its name was kept from the earlier lookup.
			    					    PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house1namecords FROM `withercommands` WHERE uuid=?;");
			    					    sql.setString(1, p.getUniqueId().toString());
				    
			    					    ResultSet result = sql.executeQuery();
				    
			    					    result.next();
				    					
			    					    String housedata = result.getString("house1namecords");
				    					
			        //inicio mundo
			        housen = 0;
			        	// For "base,world,10.5,64.0,-3.5,90.0,0.0", housen stops at 5, which is
			        	// the index where the world name begins.
			        	while(!housedata.substring(0, housen).contains(","))
			        	{
			                housen++;
			        	}
			        //inicio x
			        worldx = housen + 1;
			        	// The search starts at housen + 1, one character into the field, so each
			        	// field is expected to hold at least one character before its comma. In
			        	// the example, worldx stops at 11 and substring(5, 10) is "world".
			        	while(!housedata.substring(housen + 1, worldx).contains(","))
			        	{
			                worldx++;
			        	}
			        world = housedata.substring(housen, worldx - 1);	
			        //inicio y
			        xx = worldx + 1;
			        	// Each later field starts at the previous end index. In the example, xx
			        	// stops at 16, so x is substring(11, 15), which is "10.5".
			        	while(!housedata.substring(worldx + 1, xx).contains(","))
			        	{
			                xx++;
			        	}
			        x = housedata.substring(worldx, xx - 1);
			        //inicio z
			        yx = xx + 1;
			        	while(!housedata.substring(xx + 1, yx).contains(","))
			        	{
			                yx++;
			        	}
			        // Continuing the example, yx stops at 21 and y is "64.0". Then zx stops at 26
			        // and z is "-3.5".
			        y = housedata.substring(xx, yx - 1);
			        //inicio yaw
			        zx = yx + 1;
			        	while(!housedata.substring(yx + 1, zx).contains(","))
			        	{
			                zx++;
			        	}
			        z = housedata.substring(yx, zx - 1);
			        //inicio pitch
			        yawx = zx + 1;
			        	while(!housedata.substring(zx + 1, yawx).contains(","))
			        	{
			                yawx++;
			        	}
			        // yawx stops at 31 in the example, which gives yaw "90.0". That is one past
			        // the sixth comma.
			        yaw = housedata.substring(zx, yawx - 1);
			        	//final pitch
			        pitch = housedata.substring(yawx, housedata.length());
			        
													
			        // Looks up the world by its stored name among the worlds the server has
			        // loaded.
			        World w = Bukkit.getWorld(world);
	   		        // A bad numeric field makes parseDouble or parseFloat throw
	   		        // NumberFormatException. The catch then returns early, so there is no cooldown
	   		        // and no success message.
	   		        double xconv = Double.parseDouble(x);
	   		        double yconv = Double.parseDouble(y);
	   		        double zconv = Double.parseDouble(z);
		    		Float pitchconv = Float.parseFloat(pitch);
		    		Float yawconv = Float.parseFloat(yaw);
		    	    // Location takes yaw before pitch, which is the same order the record stores
		    	    // them in.
		    	    Location teleport = new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
		    	    
		    	    // The statement and connection are closed after the teleport. If closing
		    	    // throws, the catch returns early: the player has already moved but gets no
		    	    // cooldown entry and no message.
		    	    p.teleport(teleport); 

				    		
			    				    result.close();
				    				sql.close();
		    						sqlutil.closeConnection();
				        }
				        catch (Exception e)
				        {
				    		e.printStackTrace();
				    		sqlutil.closeConnection();
				    		// Returning here skips the three steps after the try. A failed read or
				    		// parse therefore leaves the cooldown untouched and sends the player
				    		// no reply.
				    		return true;
				        }
    			
	        	    		// This sits outside the try. The cooldown starts, and the sound and
	        	    		// message are sent, once the teleport above has happened.
	        	    		delay.put(p.getName(), System.currentTimeMillis());
	        	    		// Level-up sound at volume 1 and pitch 0.5. It plays at the new
	        	    		// location because getLocation is read after the teleport.
	        	    		p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, Float.parseFloat("0.5"));
	        	    		// The typed name fills the houseteleport text. It equals the stored
	        	    		// name, since equals matched them above.
	        	    		ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("houseteleport", args[0])), p);
		    					}
		    					else if(args[0].equals(casa2))
		    					{
		    						// Slot two goes through the same re-read, parse and teleport
		    						// sequence as slot one, reading house2namecords instead.
		    						int housen,worldx,xx,yx,zx,yawx;
			    					String world,x,y,z,yaw,pitch;
			    					try
			    					{
			    						sqlutil.openConnection();
			    						PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house2namecords FROM `withercommands` WHERE uuid=?;");
			    						sql.setString(1, p.getUniqueId().toString());
				    
			    						ResultSet result = sql.executeQuery();
				    
			    						result.next();
				    					
			    						String housedata = result.getString("house2namecords");
				    					
			        //inicio mundo
			        housen = 0;
			        	while(!housedata.substring(0, housen).contains(","))
			        	{
			                housen++;
			        	}
			        //inicio x
			        worldx = housen + 1;
			        	while(!housedata.substring(housen + 1, worldx).contains(","))
			        	{
			                worldx++;
			        	}
			        // Same split as for slot one: the world name sits between the first and second
			        // commas.
			        world = housedata.substring(housen, worldx - 1);	
			        //inicio y
			        xx = worldx + 1;
			        	while(!housedata.substring(worldx + 1, xx).contains(","))
			        	{
			                xx++;
			        	}
			        x = housedata.substring(worldx, xx - 1);
			        //inicio z
			        yx = xx + 1;
			        	while(!housedata.substring(xx + 1, yx).contains(","))
			        	{
			                yx++;
			        	}
			        y = housedata.substring(xx, yx - 1);
			        //inicio yaw
			        zx = yx + 1;
			        	while(!housedata.substring(yx + 1, zx).contains(","))
			        	{
			                zx++;
			        	}
			        z = housedata.substring(yx, zx - 1);
			        //inicio pitch
			        yawx = zx + 1;
			        	while(!housedata.substring(zx + 1, yawx).contains(","))
			        	{
			                yawx++;
			        	}
			        yaw = housedata.substring(zx, yawx - 1);
			        	//final pitch
			        pitch = housedata.substring(yawx, housedata.length());
			        
													
			        World w = Bukkit.getWorld(world);
	   		        double xconv = Double.parseDouble(x);
	   		        double yconv = Double.parseDouble(y);
	   		        double zconv = Double.parseDouble(z);
		    		Float pitchconv = Float.parseFloat(pitch);
		    		Float yawconv = Float.parseFloat(yaw);
		    	    Location teleport = new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
		    	    
		    	    p.teleport(teleport); 

				    		
			    				    result.close();
				    				sql.close();
		    						sqlutil.closeConnection();
				        }
				        catch (Exception e)
				        {
				    		e.printStackTrace();
				    		sqlutil.closeConnection();
				    		return true;
				        }
    			
	        	    		// Starts or restarts this player's cooldown only after a slot-two
	        	    		// teleport that completed without an exception.
	        	    		delay.put(p.getName(), System.currentTimeMillis());
	        	    		p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, Float.parseFloat("0.5"));
	        	    		ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("houseteleport", args[0])), p);
		    					}
		    					else if(args[0].equals(casa3))
		    					{
		    						// Slot three is handled in the same way, from house3namecords.
		    						int housen,worldx,xx,yx,zx,yawx;
			    					String world,x,y,z,yaw,pitch;
			    					try
			    					{
			    						sqlutil.openConnection();
			    						PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house3namecords FROM `withercommands` WHERE uuid=?;");
			    						sql.setString(1, p.getUniqueId().toString());
				    
			    						ResultSet result = sql.executeQuery();
				    
			    						result.next();
				    					
			    						String housedata = result.getString("house3namecords");
				    					
			        //inicio mundo
			        housen = 0;
			        	while(!housedata.substring(0, housen).contains(","))
			        	{
			                housen++;
			        	}
			        //inicio x
			        worldx = housen + 1;
			        	while(!housedata.substring(housen + 1, worldx).contains(","))
			        	{
			                worldx++;
			        	}
			        // The world field again ends one before worldx, which lies one past its
			        // closing comma.
			        world = housedata.substring(housen, worldx - 1);	
			        //inicio y
			        xx = worldx + 1;
			        	while(!housedata.substring(worldx + 1, xx).contains(","))
			        	{
			                xx++;
			        	}
			        x = housedata.substring(worldx, xx - 1);
			        //inicio z
			        yx = xx + 1;
			        	while(!housedata.substring(xx + 1, yx).contains(","))
			        	{
			                yx++;
			        	}
			        y = housedata.substring(xx, yx - 1);
			        //inicio yaw
			        zx = yx + 1;
			        	while(!housedata.substring(yx + 1, zx).contains(","))
			        	{
			                zx++;
			        	}
			        z = housedata.substring(yx, zx - 1);
			        //inicio pitch
			        yawx = zx + 1;
			        	while(!housedata.substring(zx + 1, yawx).contains(","))
			        	{
			                yawx++;
			        	}
			        yaw = housedata.substring(zx, yawx - 1);
			        	//final pitch
			        pitch = housedata.substring(yawx, housedata.length());
			        
													
			        World w = Bukkit.getWorld(world);
	   		        double xconv = Double.parseDouble(x);
	   		        double yconv = Double.parseDouble(y);
	   		        double zconv = Double.parseDouble(z);
		    		Float pitchconv = Float.parseFloat(pitch);
		    		Float yawconv = Float.parseFloat(yaw);
		    	    Location teleport = new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
		    	    
		    	    p.teleport(teleport); 

				    		
			    				    result.close();
				    				sql.close();
		    						sqlutil.closeConnection();
				        }
				        catch (Exception e)
				        {
				    		e.printStackTrace();
				    		sqlutil.closeConnection();
				    		return true;
				        }
    			
	        	    		// Records the teleport time that the next attempt's cooldown check
	        	    		// reads.
	        	    		delay.put(p.getName(), System.currentTimeMillis());
	        	    		p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, Float.parseFloat("0.5"));
	        	    		ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("houseteleport", args[0])), p);
		    					}
		    					else
		    					{
		    						// None of the three slots matched. This includes the case
		    						// where every lookup failed and all three names are empty.
		    						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenoexist")), p);
		    					}
	    					}
		    				else
		    				{
		    					// The argument contained a comma, so no lookup by name was tried.
		    					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenovalid")), p);
		    				}
				        }
                    }
                    else {
                    		
                    	// Block coordinates are whole numbers, so lastloc gets values like
                    	// "world,10,64,-4,90.0,0.0" here instead of the decimals saved in the
                    	// cooldown branch. Yaw and pitch keep their float form.
                    	int xlast = p.getLocation().getBlockX();
                    	int ylast = p.getLocation().getBlockY();
                    	int zlast = p.getLocation().getBlockZ();
                    	String worldlast = p.getWorld().getName();
           				Float pitchlast = p.getLocation().getPitch();
           				Float yawlast = p.getLocation().getYaw();
    		
    					try {
		    				sqlutil.openConnection();
		    				// Same lastloc write as in the cooldown branch. It also runs before
		    				// the name is checked.
		    				String locationcomplete = worldlast + "," + xlast + "," + ylast + "," + zlast + "," + yawlast + "," + pitchlast;
		    				PreparedStatement lastlogin = sqlutil.connection.prepareStatement("UPDATE `withercommands` SET lastloc=? WHERE UUID ='" + p.getUniqueId().toString() + "';");
		    				lastlogin.setString(1, locationcomplete);
		    				lastlogin.executeUpdate();
		    				
		    				lastlogin.close();
		    				sqlutil.closeConnection();
		    			}
		    			catch (Exception e)
		    			{
		    				e.printStackTrace();
		    				sqlutil.closeConnection();
		    			}
    			
    					
		    				// This branch reads the names again in the same way, because the names
		    				// read in the cooldown branch belong to a different block.
		    				String casa1 = "";
		    				try
		    				{
		    				    sqlutil.openConnection();
		    				    PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house1namecords FROM `withercommands` WHERE uuid=?;");
		    				    sql.setString(1, p.getUniqueId().toString());
		    				    ResultSet result = sql.executeQuery();
		    				    result.next();
		    				    String house1 = result.getString("house1namecords");
		    				    int house1x = 0;
		    				    while(!house1.substring(0, house1x).contains(","))
		    				    {
		    					    house1x++;
		    				    }
		    				    casa1 = house1.substring(0, house1x-1);
		    				    result.close();
		    				    sql.close();
		    				    sqlutil.closeConnection();
		    				}
		    				catch (Exception e)
		    				{
		    					e.printStackTrace();
		    					sqlutil.closeConnection();
		    				}
    			
		    				String casa2 = "";
		    				try
		    				{
		    					sqlutil.openConnection();
		    					PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house2namecords FROM `withercommands` WHERE uuid=?;");
		    					sql.setString(1, p.getUniqueId().toString());
		    					ResultSet result = sql.executeQuery();
		    					result.next();
		    					String house2 = result.getString("house2namecords");
		    					int house2x = 0;
		    					while(!house2.substring(0, house2x).contains(","))
		    					{
		    						house2x++;
		    					}
		    					casa2 = house2.substring(0, house2x-1);
		    					result.close();
		    					sql.close();
		    					sqlutil.closeConnection();
		    				}
		    			    catch (Exception e)
		    			    {
		    					e.printStackTrace();
		    					sqlutil.closeConnection();
		    				}
		    				
		    				String casa3 = "";
		    				try
		    				{
		    					sqlutil.openConnection();
		    					PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house3namecords FROM `withercommands` WHERE uuid=?;");
		    					sql.setString(1, p.getUniqueId().toString());
		    					ResultSet result = sql.executeQuery();
		    					result.next();
		    					String house3 = result.getString("house3namecords");
		    					int house3x = 0;
		    					while(!house3.substring(0, house3x).contains(","))
		    					{
		    						house3x++;
		    					}
		    					casa3 = house3.substring(0, house3x-1);
		    					result.close();
		    					sql.close();
		    					sqlutil.closeConnection();
		    				}
		    				catch (Exception e)
		    				{
		    					e.printStackTrace();
		    					sqlutil.closeConnection();
		    				}
		    				
		    				// Same comma rule as in the cooldown branch, giving housenovalid for
		    				// any name that contains a comma.
		    				if(!args[0].contains("a,") && !args[0].contains(","))
		    				{
		    					// Same order of matching: slot one, then two, then three.
		    					if(args[0].equals(casa1))
		    					{
		    						int housen,worldx,xx,yx,zx,yawx;
			    					String world,x,y,z,yaw,pitch;
			    					try
			    					{
			    						sqlutil.openConnection();
			    					    PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house1namecords FROM `withercommands` WHERE uuid=?;");
			    					    sql.setString(1, p.getUniqueId().toString());
				    
			    					    ResultSet result = sql.executeQuery();
				    
			    					    result.next();
				    					
			    					    String housedata = result.getString("house1namecords");
				    					
			        //inicio mundo
			        housen = 0;
			        	// Same scan as above: housen becomes one past the comma that ends the
			        	// name.
			        	while(!housedata.substring(0, housen).contains(","))
			        	{
			                housen++;
			        	}
			        //inicio x
			        worldx = housen + 1;
			        	while(!housedata.substring(housen + 1, worldx).contains(","))
			        	{
			                worldx++;
			        	}
			        world = housedata.substring(housen, worldx - 1);	
			        //inicio y
			        xx = worldx + 1;
			        	while(!housedata.substring(worldx + 1, xx).contains(","))
			        	{
			                xx++;
			        	}
			        x = housedata.substring(worldx, xx - 1);
			        //inicio z
			        yx = xx + 1;
			        	while(!housedata.substring(xx + 1, yx).contains(","))
			        	{
			                yx++;
			        	}
			        y = housedata.substring(xx, yx - 1);
			        //inicio yaw
			        zx = yx + 1;
			        	while(!housedata.substring(yx + 1, zx).contains(","))
			        	{
			                zx++;
			        	}
			        z = housedata.substring(yx, zx - 1);
			        //inicio pitch
			        yawx = zx + 1;
			        	while(!housedata.substring(zx + 1, yawx).contains(","))
			        	{
			                yawx++;
			        	}
			        yaw = housedata.substring(zx, yawx - 1);
			        	//final pitch
			        pitch = housedata.substring(yawx, housedata.length());
			        
													
			        // From here the steps follow the cooldown branch: look up the world, parse the
			        // numbers, then teleport.
			        World w = Bukkit.getWorld(world);
	   		        double xconv = Double.parseDouble(x);
	   		        double yconv = Double.parseDouble(y);
	   		        double zconv = Double.parseDouble(z);
		    		Float pitchconv = Float.parseFloat(pitch);
		    		Float yawconv = Float.parseFloat(yaw);
		    	    Location teleport = new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
		    	    
		    	    p.teleport(teleport); 

				    		
			    				    result.close();
				    				sql.close();
		    						sqlutil.closeConnection();
				        }
				        catch (Exception e)
				        {
				    		e.printStackTrace();
				    		sqlutil.closeConnection();
				    		return true;
				        }
    			
	        	    		// The first successful teleport for this name creates its delay entry.
	        	    		// After that, the player's attempts take the cooldown branch above.
	        	    		delay.put(p.getName(), System.currentTimeMillis());
	        	    		p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, Float.parseFloat("0.5"));
	        	    		ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("houseteleport", args[0])), p);
		    					}
		    					else if(args[0].equals(casa2))
		    					{
		    						// Slot two again, for a player who has no delay entry yet.
		    						int housen,worldx,xx,yx,zx,yawx;
			    					String world,x,y,z,yaw,pitch;
			    					try
			    					{
			    						sqlutil.openConnection();
			    						PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house2namecords FROM `withercommands` WHERE uuid=?;");
			    						sql.setString(1, p.getUniqueId().toString());
				    
			    						ResultSet result = sql.executeQuery();
				    
			    						result.next();
				    					
			    						String housedata = result.getString("house2namecords");
				    					
			        //inicio mundo
			        housen = 0;
			        	while(!housedata.substring(0, housen).contains(","))
			        	{
			                housen++;
			        	}
			        //inicio x
			        worldx = housen + 1;
			        	while(!housedata.substring(housen + 1, worldx).contains(","))
			        	{
			                worldx++;
			        	}
			        world = housedata.substring(housen, worldx - 1);	
			        //inicio y
			        xx = worldx + 1;
			        	while(!housedata.substring(worldx + 1, xx).contains(","))
			        	{
			                xx++;
			        	}
			        x = housedata.substring(worldx, xx - 1);
			        //inicio z
			        yx = xx + 1;
			        	while(!housedata.substring(xx + 1, yx).contains(","))
			        	{
			                yx++;
			        	}
			        y = housedata.substring(xx, yx - 1);
			        //inicio yaw
			        zx = yx + 1;
			        	while(!housedata.substring(yx + 1, zx).contains(","))
			        	{
			                zx++;
			        	}
			        z = housedata.substring(yx, zx - 1);
			        //inicio pitch
			        yawx = zx + 1;
			        	while(!housedata.substring(zx + 1, yawx).contains(","))
			        	{
			                yawx++;
			        	}
			        yaw = housedata.substring(zx, yawx - 1);
			        	//final pitch
			        pitch = housedata.substring(yawx, housedata.length());
			        
													
			        World w = Bukkit.getWorld(world);
	   		        double xconv = Double.parseDouble(x);
	   		        double yconv = Double.parseDouble(y);
	   		        double zconv = Double.parseDouble(z);
		    		Float pitchconv = Float.parseFloat(pitch);
		    		Float yawconv = Float.parseFloat(yaw);
		    	    Location teleport = new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
		    	    
		    	    p.teleport(teleport); 

				    		
			    				    result.close();
				    				sql.close();
		    						sqlutil.closeConnection();
				        }
				        catch (Exception e)
				        {
				    		e.printStackTrace();
				    		sqlutil.closeConnection();
				    		return true;
				        }
    			
	        	    		// The player leaves the no-cooldown path from now on, because an entry
	        	    		// now exists.
	        	    		delay.put(p.getName(), System.currentTimeMillis());
	        	    		p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, Float.parseFloat("0.5"));
	        	    		ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("houseteleport", args[0])), p);
		    					}
		    					else if(args[0].equals(casa3))
		    					{
		    						// Slot three again, with the same parsing and failure
		    						// handling.
		    						int housen,worldx,xx,yx,zx,yawx;
			    					String world,x,y,z,yaw,pitch;
			    					try
			    					{
			    						sqlutil.openConnection();
			    						PreparedStatement sql = sqlutil.connection.prepareStatement("SELECT house3namecords FROM `withercommands` WHERE uuid=?;");
			    						sql.setString(1, p.getUniqueId().toString());
				    
			    						ResultSet result = sql.executeQuery();
				    
			    						result.next();
				    					
			    						String housedata = result.getString("house3namecords");
				    					
			        //inicio mundo
			        housen = 0;
			        	while(!housedata.substring(0, housen).contains(","))
			        	{
			                housen++;
			        	}
			        //inicio x
			        worldx = housen + 1;
			        	while(!housedata.substring(housen + 1, worldx).contains(","))
			        	{
			                worldx++;
			        	}
			        world = housedata.substring(housen, worldx - 1);	
			        //inicio y
			        xx = worldx + 1;
			        	while(!housedata.substring(worldx + 1, xx).contains(","))
			        	{
			                xx++;
			        	}
			        x = housedata.substring(worldx, xx - 1);
			        //inicio z
			        yx = xx + 1;
			        	while(!housedata.substring(xx + 1, yx).contains(","))
			        	{
			                yx++;
			        	}
			        y = housedata.substring(xx, yx - 1);
			        //inicio yaw
			        zx = yx + 1;
			        	while(!housedata.substring(yx + 1, zx).contains(","))
			        	{
			                zx++;
			        	}
			        z = housedata.substring(yx, zx - 1);
			        //inicio pitch
			        yawx = zx + 1;
			        	while(!housedata.substring(zx + 1, yawx).contains(","))
			        	{
			                yawx++;
			        	}
			        yaw = housedata.substring(zx, yawx - 1);
			        	//final pitch
			        pitch = housedata.substring(yawx, housedata.length());
			        
													
			        World w = Bukkit.getWorld(world);
	   		        double xconv = Double.parseDouble(x);
	   		        double yconv = Double.parseDouble(y);
	   		        double zconv = Double.parseDouble(z);
		    		Float pitchconv = Float.parseFloat(pitch);
		    		Float yawconv = Float.parseFloat(yaw);
		    	    Location teleport = new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
		    	    
		    	    p.teleport(teleport); 

				    		
			    				    result.close();
				    				sql.close();
		    						sqlutil.closeConnection();
				        }
				        catch (Exception e)
				        {
				    		e.printStackTrace();
				    		sqlutil.closeConnection();
				    		return true;
				        }
    			
	        	    		// As in the other slots, the entry is written only if the try above
	        	    		// finished without throwing.
	        	    		delay.put(p.getName(), System.currentTimeMillis());
	        	    		p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, Float.parseFloat("0.5"));
	        	    		ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("houseteleport", args[0])), p);
		    					}
		    					else
		    					{
		    						// No slot matched, so nothing is teleported and no delay entry
		    						// is created.
		    						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenoexist")), p);
		    					}
	    					}
		    				else
		    				{
		    					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("housenovalid")), p);
		    				}
                    	}
                    }
					}
					else if(args.length > 1)
					{
						// Two or more arguments get the houseusage text. Nothing is read or
						// written.
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("houseusage")), p);
					}
				}                
				else
				{
					// Shown to players who lack withercommands.casa. Nothing is read or written.
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
			    }
            }
        }
        // Returning true on every path tells Bukkit the command was handled, so Bukkit never shows
        // the usage text from the plugin description.
        return true;	
    }
}
