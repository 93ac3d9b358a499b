package com.jalretra.mrtuxpower.withercommands.listeners;

import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CartelTienda implements Listener {

	/**
	 * These fields are set once when the listener is built, so the currency abbreviation shown on
	 * signs and messages stays as it was in config.yml at that moment.
	 */
	public final File moneda = new File("plugins/WitherCommands/config.yml");
	FileConfiguration nombremoneda = YamlConfiguration.loadConfiguration(moneda);
	String monedanombre = nombremoneda.getString("abreviatura");
	/**
	 * Shared helper; after openConnection the statements below run on the static SQL.connection,
	 * and every path closes it again, including failures.
	 */
	SQL sqlutil = new SQL();	
	
	@EventHandler
	public void onSignEdit (SignChangeEvent e)
	{
		
		Player p = e.getPlayer();
		String line0 = e.getLine(0);
		
		// Uses contains, so the tag may sit anywhere on the first line; both tags end up with the
		// same [WitherShop] header.
		if (line0.contains("[WitherTienda]") || line0.contains("[WitherShop]"))
		{
				if (p.hasPermission("withercommands.carteltienda"))
				{
					String line2 = e.getLine(2);
					int line2Value = Integer.parseInt(line2);
					String line3 = e.getLine(3);
					
					// A negative price marks a sell sign
					if (line2Value < 0)
					{
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("shopcreatedsell", line3, line2, null)));
						e.setLine (0, ChatColor.DARK_BLUE + "[WitherShop]");
						e.setLine (1, ChatColor.GREEN + ".::SELL::.");
						e.setLine (2, ChatColor.DARK_GREEN + line2 + ChatColor.DARK_RED + " " + monedanombre);
						e.setLine (3, ChatColor.DARK_RED + line3);
					}
					else
					{
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("shopcreatedbuy", line3, line2, null)));
						e.setLine (0, ChatColor.DARK_BLUE + "[WitherShop]");
						e.setLine (1, ChatColor.GREEN + ".::-------::.");
						e.setLine (2, ChatColor.DARK_GREEN + line2 + ChatColor.DARK_RED + " " + monedanombre);
						e.setLine (3, ChatColor.DARK_RED + line3);
					}
					
				}
				else
				{
					// Only the header changes here, so the sign never matches the DARK_BLUE
					// headers that the click handlers compare against.
					e.setLine (0, ChatColor.DARK_RED + "[NOPERM]");				
				}
		}
	}
	
	@EventHandler
	public void onPlayerInteract (PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		
		// Only main-hand right clicks on a block go on; the off-hand copy of the event is ignored
		// so that one click is not handled twice.
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK || e.getHand() != EquipmentSlot.HAND)
		{
			return;
		}
		else
		{		
			if (e.getClickedBlock().getState() instanceof Sign)
			{
				Sign sc = (Sign) e.getClickedBlock().getState();
				
				if ((sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherTienda]") && !sc.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::VENDER::.")) || (sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherShop]") && !sc.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::SELL::.")))
				{
					String sc2 = sc.getLine(2);
					int sc2End = sc2.indexOf(ChatColor.DARK_RED.toString());
					// A colour code is two characters, so starting at 2 skips the leading
					// DARK_GREEN code and stopping at the DARK_RED code drops the currency, e.g.
					// "§210§4 X" gives "10".
					String scs2 = sc2.substring(2, sc2End);
					int sci2 = Integer.parseInt(scs2);
					String sc3 = sc.getLine(3);			
					int sc3Length = sc3.length();
					String ss3 = sc3.substring(2, sc3Length).toUpperCase();
					
					ItemStack n = new ItemStack(Material.matchMaterial(ss3.toUpperCase()));	
					
					String money = "";
					
					PreparedStatement sql;
						
					try
					{		
						sqlutil.openConnection();
		    			sql = SQL.connection.prepareStatement("SELECT money FROM `withercommands` WHERE uuid=?;");
		    			
		    			sql.setString(1, p.getUniqueId().toString());
		    			
						ResultSet result = sql.executeQuery();
						// Only the first matching row is read.
						result.next();
						
						// The balance is stored as text and turned into a number with parseInt
						// further down.
						money = result.getString("money");
						result.close();
    					sql.close();					
    					sqlutil.closeConnection();				
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
						sqlutil.closeConnection();
						// On any database failure the click ends with no money or item change.
						return;
					}
					
					int ico = Integer.parseInt(money);
					// Example: a balance of 7 against a price of 10 only shows the error, and
					// nothing is written.
					if (ico < sci2)
					{
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noenoughmoney")), p);
					}
					else
					{
						// The new balance is worked out here but written only after the space
						// check passes.
						int icc = ico - sci2;
						boolean free = false;
																
						// With no empty slot, the item still fits onto a non-full stack of the same type
		    			if (p.getInventory().firstEmpty() == -1)
		    			{	
		    				// With no empty slot, any stack of the same material below its maximum
		    				// counts as room, e.g. 63 of a 64-stack.
		    				for (int i = 0; i < p.getInventory().getContents().length; i++)
		    				{
		    					ItemStack slot = p.getInventory().getItem(i);
		    					if (slot != null && slot.getType() == Material.matchMaterial(ss3.toUpperCase()) && slot.getAmount() < (Material.matchMaterial(ss3.toUpperCase())).getMaxStackSize())
		    					{
		    						free = true;
		    						break;
		    					}
		    				}
		    				
		    				if (!free)
		    				{
		    					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("invfull")), p);
		    					return;
		    				}
		    			}  			
		    			
		    			// The balance is written before the item is given, so a failed update
		    			// returns before the inventory changes.
		    			try
		    			{
							sqlutil.openConnection();
			    			// This overwrites the balance with the value computed from the earlier
			    			// read; the read and the write are separate round trips with the
			    			// connection closed in between.
			    			PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET money=? WHERE UUID ='" + p.getUniqueId().toString() + "';");
			    			lastlogin.setLong(1, icc);
			    			lastlogin.executeUpdate();
			    			lastlogin.close();
	    					sqlutil.closeConnection();						
		    			}
		    			catch(Exception e2)
						{
		    				e2.printStackTrace();
							sqlutil.closeConnection();
							return;
						}
		    			
		    			// The ItemStack was built without an amount, so one item is added.
		    			p.getInventory().addItem(n);
		    			
		    			ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("itembought", sc3, Integer.toString(sci2), monedanombre)), p);
					}
				}		
			}
		}		
	}

	@EventHandler
	public void onPlayerInteract2 (PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK || e.getHand() != EquipmentSlot.HAND)
		{
			return;
		}
		else
		{
			if (e.getClickedBlock().getState() instanceof Sign)
			{
				Sign sc = (Sign) e.getClickedBlock().getState();
				
				if ((sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherTienda]") && sc.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::VENDER::.")) || (sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherShop]") && sc.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::SELL::.")))
				{
					String sc2 = sc.getLine(2);
					int sc2End = sc2.indexOf(ChatColor.DARK_RED.toString());
					// Starting at 3 skips both the colour code and the minus sign that sell prices
					// carry, so "§2-5§4 X" gives 5, a positive amount to pay out.
					String scs2 = sc2.substring(3, sc2End);
					int sci2 = Integer.parseInt(scs2);
					String sc3 = sc.getLine(3);
					int sc3Length = sc3.length();
					String ss3 = sc3.substring(2, sc3Length).toLowerCase();
					Material mat = Material.matchMaterial(ss3.toUpperCase());
					
					ItemStack mati = new ItemStack (mat);
					
					String money = "";
					
					PreparedStatement sql;
						
					try
					{	
						sqlutil.openConnection();
		    			sql = SQL.connection.prepareStatement("SELECT money FROM `withercommands` WHERE uuid=?;");
		    			sql.setString(1, p.getUniqueId().toString());	    			
						ResultSet result = sql.executeQuery();
						result.next();	
						money = result.getString("money");
						result.close();
    					sql.close();					
    					sqlutil.closeConnection();					
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
						sqlutil.closeConnection();
						return;
					}
					
					Inventory ip = p.getInventory();
					
					// True when any slot holds at least one item of this material.
					if (!ip.contains(mat))
					{
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("noitemoninv", sc3)), p);							 							
					}
					else
					{
						int ico = Integer.parseInt(money);
						// Example: a balance of 20 and a sign price of 5 gives 25.
						int icc = ico + sci2;
						
						try
						{
							sqlutil.openConnection();
			    			PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET money=? WHERE UUID ='" + p.getUniqueId().toString() + "';");
							lastlogin.setLong(1, icc);
							lastlogin.executeUpdate();
							lastlogin.close();
	    					sqlutil.closeConnection();
						}
						catch(Exception e2)
						{
							e2.printStackTrace();
							sqlutil.closeConnection();
							return;
						}
						// mati has amount 1, so one item is removed, and only after the new
						// balance has been stored.
						p.getInventory().removeItem(mati);
						p.updateInventory();
						
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("itemselled", sc3, Integer.toString(sci2), monedanombre)), p);						
					}
					
				}		
			}
		}		
	}
	
	@EventHandler
	public void onPlayerInteract3 (PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		// Creative players are skipped entirely; everyone else goes on only on a left click on a
		// block.
		if (p.getGameMode() != GameMode.CREATIVE)
		{	
			if (e.getAction() != Action.LEFT_CLICK_BLOCK)
			{
				return;
			}
			else
			{
				if (e.getClickedBlock().getState() instanceof Sign)
				{
					Sign sc = (Sign) e.getClickedBlock().getState();
					
					if ((sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherTienda]") && !sc.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::VENDER::.")) || (sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherShop]") && !sc.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::SELL::.")))
					{
						String sc2 = sc.getLine(2);
						int sc2End = sc2.indexOf(ChatColor.DARK_RED.toString());
						
						String sc3 = sc.getLine(3);			
						int sc3Length = sc3.length();
						String ss3 = sc3.substring(2, sc3Length).toUpperCase();
						
						// Example for the stack price below: a unit price of 3 with a maximum
						// stack size of 64 costs 192; for a material stacking to 16 it costs 48.
						String scs2 = sc2.substring(2, sc2End);
						// Left click buys a full stack at the unit price times the stack size
						int sci2 = Integer.parseInt(scs2) * (Material.matchMaterial(ss3.toUpperCase())).getMaxStackSize();
						
						// The stack given has the material's maximum size, matching the amount
						// charged.
						ItemStack n = new ItemStack(Material.matchMaterial(ss3.toUpperCase()), (Material.matchMaterial(ss3.toUpperCase())).getMaxStackSize());	
						
						String money = "";
						
						PreparedStatement sql;
							
						try
						{	
							sqlutil.openConnection();
			    			sql = SQL.connection.prepareStatement("SELECT money FROM `withercommands` WHERE uuid=?;");
			    			sql.setString(1, p.getUniqueId().toString());	    			
							ResultSet result = sql.executeQuery();
							result.next();
							
							money = result.getString("money");
							result.close();
	    					sql.close();					
	    					sqlutil.closeConnection();
						}
						catch(Exception e1)
						{
							e1.printStackTrace();
							sqlutil.closeConnection();
							return;
						}
						
						int ico = Integer.parseInt(money);
						if (ico < sci2)
						{
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noenoughmoney")), p);							 
						}
						else
						{
							int icc = ico - sci2;
							// Unlike the single buy, a full stack needs a completely empty slot;
							// partial stacks of the same type are not counted.
							if (p.getInventory().firstEmpty() != -1)
							{
								try
								{
									sqlutil.openConnection();
									PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET money=? WHERE UUID ='" + p.getUniqueId().toString() + "';");
					    			lastlogin.setLong(1, icc);
					    			lastlogin.executeUpdate();
					    			lastlogin.close();
	    					        sqlutil.closeConnection();				    		    
					    		}
								catch(Exception e2)
								{
									e2.printStackTrace();
									sqlutil.closeConnection();
									return;
								}
								
								p.getInventory().addItem(n);
								
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("itemstackbought", sc3, Integer.toString(sci2), monedanombre)), p);							
							}
							else
							{
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("invfull")), p);
							}
						}
					}		
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract4 (PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		if (p.getGameMode() != GameMode.CREATIVE)
		{	
			if (e.getAction() != Action.LEFT_CLICK_BLOCK)
			{

				return;
			}
			else
			{
				if (e.getClickedBlock().getState() instanceof Sign)
				{
					Sign sc = (Sign) e.getClickedBlock().getState();
					
					if ((sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherTienda]") && sc.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::VENDER::.")) || (sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherShop]") && sc.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::SELL::.")))
					{
						String sc2 = sc.getLine(2);
						int sc2End = sc2.indexOf(ChatColor.DARK_RED.toString());
						String sc3 = sc.getLine(3);			
						int sc3Length = sc3.length();
						String ss3 = sc3.substring(2, sc3Length).toLowerCase();
						// As in the single sell, starting at 3 skips the colour code and the minus
						// sign.
						String scs2 = sc2.substring(3, sc2End);
						
						int sci2 = Integer.parseInt(scs2);					
						String money = "";		
						PreparedStatement sql;
						
						try
						{	
							sqlutil.openConnection();
			    			sql = SQL.connection.prepareStatement("SELECT money FROM `withercommands` WHERE uuid=?;");
			    			sql.setString(1, p.getUniqueId().toString());    			
							ResultSet result = sql.executeQuery();
							result.next();
								
							money = result.getString("money");
							result.close();
	    					sql.close();					
	    					sqlutil.closeConnection();
						}
						catch(Exception e1)
						{
							e1.printStackTrace();
							sqlutil.closeConnection();
							return;
						}
						
						// Only the item in the main hand is checked; matching items in other slots
						// are ignored.
						if ((p.getInventory().getItemInMainHand().getType() != Material.matchMaterial(ss3.toUpperCase())))
						{
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "No tienes " + sc3 + ChatColor.GREEN + " en tu mano para vender", p);							 							
						}
						else
						{						
							int ico = Integer.parseInt(money);
							int cantidad = 0;
							cantidad = p.getInventory().getItemInMainHand().getAmount();	
							// Example: a unit price of 5 with 32 items in hand adds 160 to the
							// balance.
							int icc = ico + (sci2 * cantidad);
							
							try
							{
								sqlutil.openConnection();
				    			PreparedStatement lastlogin = SQL.connection.prepareStatement("UPDATE `withercommands` SET money=? WHERE UUID ='" + p.getUniqueId().toString() + "';");
						        lastlogin.setLong(1, icc);
						        lastlogin.executeUpdate();
					        	// The message passes the unit price, not the total paid out.
					        	ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("itemstackselled", sc3, Integer.toString(sci2), monedanombre)), p);							
						        // Setting the amount to 0 empties the hand. It sits inside the try
						        // after executeUpdate, so if the update throws, the stack is kept.
						        p.getInventory().getItemInMainHand().setAmount(0);
						        p.updateInventory();
					        	
						        lastlogin.close();
	    					    sqlutil.closeConnection();
							}
							catch(Exception e2)
							{
								e2.printStackTrace();
								// No return is needed here because nothing follows the try in this
								// method.
								sqlutil.closeConnection();
							}					
						}
					}		
				}
			}
		}
	}
}
