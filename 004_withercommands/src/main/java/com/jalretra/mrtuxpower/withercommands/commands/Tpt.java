/*
 * Teleports every online player to the command's sender. Before moving each player, it records
 * that player's current position in the lastloc column of the withercommands table. The sender
 * needs the withercommands.tpt permission and must give no arguments. Results and errors go to the
 * sender's action bar, and console senders get a printed message instead.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.sql.PreparedStatement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tpt implements CommandExecutor {
	public Main plugin;

	public Tpt(Main main) {
		this.plugin = main;

	}
	/**
	 * This helper is reused for every player in the loop, and each iteration opens and closes its
	 * own connection.
	 */
	SQL sqlutil = new SQL();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("tpt")) {
			if (!(sender instanceof Player)) {
				System.out.println("\033[31m " + Language.getLanguageMessage("noconsole") + (char) 27 + "[0m");

			} else {
				Player p1 = (Player) sender;

				if (args.length == 0) {
					if (p1.hasPermission("withercommands.tpt")) {

							// The online players include the sender, so the sender's own location
							// is saved too and the sender is teleported onto themselves.
							for (Player p : Bukkit.getOnlinePlayers()) {
								World worldlast = p.getWorld();
						   		double px= p.getLocation().getX();
						   		double py= p.getLocation().getY();
						   		double pz= p.getLocation().getZ();
						   		// Yaw and pitch are widened to double, so a yaw of 90 is written
						   		// as "90.0" in the saved string.
						   		double pyaw= p.getLocation().getYaw();
						   		double ppitch= p.getLocation().getPitch();
						   	try {
								sqlutil.openConnection();
								String locationcomplete = worldlast.getName()+","+px+","+py+","+pz+","+pyaw+","+ppitch;	   	
								PreparedStatement lastlogin = sqlutil.connection
										.prepareStatement("UPDATE `withercommands` SET lastloc=? WHERE UUID ='"+p.getUniqueId().toString()+"';");
								lastlogin.setString(1, locationcomplete);
								lastlogin.executeUpdate();
								lastlogin.close();
								sqlutil.closeConnection();
							}catch(Exception e){
								// A save error is logged and the loop carries on, so that player
								// is still teleported.
								e.printStackTrace();
								sqlutil.closeConnection();
							}
							p.teleport(p1);
							
							}		
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("allpteleported")), p1);
						// Returning here stops the permission check below from running for an
						// authorised sender.
						return true;
					}

					if (!p1.hasPermission("withercommands.tpt"))
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p1);
					
				} else if (args.length > 0) {
					// Any arguments give the usage error whether or not the sender holds the
					// permission.
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("tptusage")), p1);
				}

			}

		}
		return true;
	}

}
