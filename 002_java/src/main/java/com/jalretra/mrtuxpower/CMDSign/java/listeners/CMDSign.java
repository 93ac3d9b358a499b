/*
 * Turns signs into command triggers: when a player with cmdsign.create writes [CMDSign] on the
 * first line, that line is recolored dark red, and right-clicking such a sign with cmdsign.use
 * runs lines two to four, joined by spaces, as that player's command. The recolored first line is
 * the marker the click handler checks.
 */
package com.jalretra.mrtuxpower.CMDSign.java.listeners;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class CMDSign implements Listener {

	@EventHandler
	public void onSignEdit(SignChangeEvent e){
		
		Player p = e.getPlayer();
		
		if (p.hasPermission("cmdsign.create")){
			
			String l0 = e.getLine(0);
			String l1 = e.getLine(1);
			String l2 = e.getLine(2);
			String l3 = e.getLine(3);
			
			if (l0.equals("[CMDSign]")){
				
				e.setLine(0, ChatColor.DARK_RED +"[CMDSign]");
				// An empty command line only warns; the sign keeps its marker, so clicking it runs
				// just the joined remaining lines.
				if (l1.isEmpty()){
					p.sendMessage(ChatColor.RED + "Introduce un comando para crear un cartel");
				}else{
					e.setLine(1, l1);
				}
				if (!(l2.isEmpty())){
					e.setLine(2, l2);
				}
				if (!(l3.isEmpty())){
					e.setLine(3, l3);
					// The confirmation is sent only when the fourth line is filled.
					p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"+ ChatColor.GOLD + "] " + ChatColor.GREEN + "Sign Created sucessful");
				}
				
				
			}
				
		
			
		}
		
		
	} // fin func
	
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		
		 Action a = e.getAction();
	        if (a != Action.RIGHT_CLICK_BLOCK){
	          return;
	        }
	        if ((e.getClickedBlock().getState() instanceof Sign)) {
	          Sign sc = (Sign)e.getClickedBlock().getState();
	          if (sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_RED + "[CMDSign]")){
	             
	              String line2 = sc.getLine(1);
	              String line3 = sc.getLine(2);
	              String line4 = sc.getLine(3);
	           
	              
	           
	              
	              // The last three sign lines are joined into one command
	              if (p.hasPermission("cmdsign.use")){
	            	   // For example, lines "say", "hi" and an empty one give "say hi " with a
	            	   // trailing space, which performCommand runs without a leading slash.
	            	   p.performCommand(line2 + " " + line3 + " " + line4);
	              }
	      
	             
	          }
	        }
	}
	
}
