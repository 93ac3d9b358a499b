/*
 * Teleports players by name or to block coordinates, choosing the form from the argument count.
 * Each successful move calls SaveLastLoc.save on the player being moved before teleport, so
 * anything it reads from that player reflects the pre-move position. Players need
 * withercommands.tp for every form. The console skips the permission check but may only use the
 * two-name form. Replies go to the action bar for players and to standard output for the console.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;
import com.jalretra.mrtuxpower.withercommands.util.SaveLastLoc;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /tp by argument count. One name moves the sender to that player. Two names move the
 * first player to the second, from a player or the console. Three numbers move the sender to those coordinates. A name plus
 * three numbers moves that player there. Five or more arguments get no reply.
 */
public class Tp implements CommandExecutor{
   public Main plugin;
   public Tp(Main instance){
	   plugin = instance;
   }
   SQL sqlutil = new SQL();
 

   public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args){
	   // Every path returns true, so Bukkit never prints the plugin.yml usage text; all usage
	   // errors are reported here instead.
	   if(cmd.getName().equalsIgnoreCase("tp")){
		   if(!(sender instanceof Player)){
			   // The console has one form: /tp <player1> <player2>
			   if(args.length==2){
				   // Bukkit.getPlayer returns null for a name with no online match, and both names
				   // must resolve before anything moves.
				   Player p1 = Bukkit.getPlayer(args[0]);
				   Player p2 = Bukkit.getPlayer(args[1]);
				   if(p1 != null && p2 != null){
					   SaveLastLoc.save(p1);
					   p1.teleport(p2.getLocation());
					   // The console line names the players as they were typed in args, while p1's
					   // action-bar text is built from the p2 object.
					   System.out.println(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("tpteleported", args[0], args[1], null)));
					   ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("tpteleportedplayer", p2, null, null)),p1);
				   }else{
					   System.out.println(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("pnoconected", null, null, null)));
				   }
			   }else{
				   System.out.println(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("tpusageconsole")));
			   }
		   }else{
			   Player p=(Player)sender;
			   // The permission test wraps every argument count, so without withercommands.tp even
			   // the usage message is replaced by nopermission.
			   if(p.hasPermission("withercommands.tp")){
				   if(args.length==0){
					   ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("tpusageplayer")),p);
				   }else{
					   if(args.length==1){
						    Player p1 = Bukkit.getPlayer(args[0]);
						   	if(p1 != null){
						   		// With one name, the sender is the one moved, so it is the sender
						   		// who gets saved.
						   		Location ltp = p1.getLocation();
						   		SaveLastLoc.save(p);
								p.teleport(ltp);
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("tpteleportedplayer", p1, null, null)),p);
						   	}else{
						   		ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")),p);
						   	}
				   }else{
					   if(args.length==2){ 
						   Player p1 = Bukkit.getPlayer(args[0]);
						   Player p2 = Bukkit.getPlayer(args[1]);
						   if(p1 != null && p2 != null){
							   // With two names, the sender only gives the order. p1 is moved, the
							   // sender gets tpteleported filled with both typed names, and p1 is
							   // told who it was sent to.
							   Location newl = p2.getLocation();
							   SaveLastLoc.save(p1);
							   p1.teleport(newl);
							   ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("tpteleported", args[0], args[1], null)),p);
							   ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("tpteleportedplayer", p2, null, null)),p1);
						   }else{
							   // Only one error is shown: if both names are offline, the first is
							   // reported and the second check is skipped.
							   if(p1==null){
								   ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("pnoconected", p1, null, null)),p);
							   }else{
								   if(p2==null){
									   ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("pnoconected", p2, null, null)),p);
								   }
							   }
						   }
					   }else{
						   if(args.length==3){
							 try{
								 // Coordinates must be whole numbers. Input such as "1.5" or a
								 // name throws NumberFormatException, which the catch turns into
								 // nocoordstp, the same message an out-of-range value gets.
								 int x = Integer.parseInt (args[0]);
								 int y = Integer.parseInt (args[1]);
								 int z = Integer.parseInt (args[2]);
								 // x and z must lie in [-25555555, 25555555] and y in [0,
								 // 25555555]. For example, 100 -5 200 fails on y, and nothing
								 // moves.
								 if(x<=25555555 && x>=-25555555 && y >=0 && y<=25555555 && z<=25555555 && z>=-25555555){
								 // The destination is in the sender's current world; this form
								 // takes no world argument.
								 Location l = new Location (p.getWorld(),x,y,z);
								 SaveLastLoc.save(p);
								 p.teleport (l);
								 ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageLocation("teleported", x, y, z)),p);
								 }else{
									 ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nocoordstp")),p);
								 } 
									 
							 }catch(Exception e){ //String y cualquier otra 
								 ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nocoordstp")),p);
							 }  
						   }else{
							   if(args.length==4){
								   try {
								   	Player p1 = Bukkit.getPlayer(args[0]); 
								   	// The name is resolved before the numbers are parsed, so an
								   	// offline name reports pnoconected even when the coordinates
								   	// are invalid.
								   	if(p1 != null){
								   		int x = Integer.parseInt (args[1]);
								   		int y = Integer.parseInt (args[2]);
								   		int z = Integer.parseInt (args[3]);
								   		if(x<=25555555 && x>=-25555555 && y >=0 && y<=25555555 && z<=25555555 && z>=-25555555){
								   			// The location uses the sender's world, not the
								   			// target's, so a target standing in another world is
								   			// moved into the sender's world.
								   			Location l = new Location(p.getWorld(),x,y,z);
								   			SaveLastLoc.save(p1);
								   			p1.teleport(l);
								   			// The sender gets playerteleported and the moved
								   			// player gets teleported, both filled with the same x,
								   			// y and z.
								   			ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageLocation("playerteleported", x, y, z)),p);
								   			ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageLocation("teleported", x, y, z)),p1);	
								   		   
								   		
								   		}else{
								   			// Unlike the three-argument form, range and parse
								   			// errors here use noteleportmessage.
								   			ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noteleportmessage")),p);    
								   		}
								   	}else{
								   		ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("pnoconected", p1, null, null)),p);
								   	}
								   }catch(Exception e){ //String y cualquier otra 
								    ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noteleportmessage")),p);
							   }   
									   
								   
				   }// Cierre del If de args = 4
			   }// Cierre del If de Args= 3
		   }// Cierre del If de Args= 2
	   }//Cierre del If de Args= 1
   }//AQUI CIERRA EL ELSE DE ARGS= 0
		   }else{
			   ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")),p);
		   }
		   }
   }
   		return true;
   }

}
