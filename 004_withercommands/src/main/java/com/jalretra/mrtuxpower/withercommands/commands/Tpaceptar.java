/*
 * Accepts a pending teleport request. The sender's name is looked up in Tpa.tpaplayers to find the
 * player who asked. That player's current location is written to the lastloc column of the
 * withercommands table, and then the player is teleported to the sender. The pending entry is
 * removed once it is used, or once it turns out to point at an offline player. Each outcome is
 * reported through action-bar messages built from Language keys, while console senders only get a
 * message printed to standard output.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.sql.PreparedStatement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tpaceptar implements CommandExecutor {
	public Main plugin;

	public Tpaceptar(Main main) {
		this.plugin = main;

	}
	/**
	 * One SQL helper per executor instance, with its connection opened and closed around each
	 * single update rather than held open.
	 */
	SQL sqlutil = new SQL();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("tpaceptar")) {
			if (!(sender instanceof Player)) {
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + (char) 27 + "[0m");
			} else {
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.tpa")) {
					if (args.length == 0) {
						 // The key is the accepting player's name and the value is the name of the
						 // player who will be moved, so p1 below travels to p.
						 String playernick = Tpa.tpaplayers.get(p.getName());
						 
						if (playernick != null) {
							 Player p1 = Bukkit.getPlayer(playernick);
					    	 if(p1 != null) {
					    		 try {
										sqlutil.openConnection();
									   // The location is stored as "world,x,y,z,yaw,pitch", so
									   // world "world" at 10.5, 64.0, -3.2 with yaw 90.0 and pitch
									   // 0.0 gives "world,10.5,64.0,-3.2,90.0,0.0".
									   String worldlast = p1.getWorld().getName();
								   		double xlast= p1.getLocation().getX();
								   		double ylast= p1.getLocation().getY();
								   		double zlast= p1.getLocation().getZ();
								   		Float pitchlast= p1.getLocation().getPitch();
								   		Float yawlast= p1.getLocation().getYaw();
								   		String locationcomplete = worldlast+","+xlast+","+ylast+","+zlast+","+yawlast+","+pitchlast;	   	
								   		PreparedStatement lastlogin = sqlutil.connection
												.prepareStatement("UPDATE `withercommands` SET lastloc=? WHERE UUID ='"+p1.getUniqueId().toString()+"';");
								   		lastlogin.setString(1, locationcomplete);
								   		lastlogin.executeUpdate();
								   		lastlogin.close();
								   		sqlutil.closeConnection();
									}catch(Exception e){
										// A failed save is only logged, and the teleport below
										// still runs.
										e.printStackTrace();
										sqlutil.closeConnection();
									}
					    		 // The save above runs first so that lastloc holds the position
					    		 // from before this teleport.
					    		 p1.teleport(p);
					    		 Tpa.tpaplayers.remove(p.getName());
	    		ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("tpteleportedplayer", p, null, null)), p1);
	    	    		ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("pteleportedloc", p1, null, null)), p);
					    	 }else {
					    		 ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
					    		 // The entry for an offline requester is dropped, so the same
					    		 // stale request cannot be accepted again.
					    		 Tpa.tpaplayers.remove(p.getName());
					    	 }
						} else {
							// With no pending entry the map is left unchanged.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noteleportpet")), p);

						}
					} else {
						// The command takes no arguments, so any argument produces the usage
						// error.
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("tpaccept")), p);
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
				

			}

		}
		// Always returns true, so Bukkit never prints the command's usage text.
		return true;
	}

}
