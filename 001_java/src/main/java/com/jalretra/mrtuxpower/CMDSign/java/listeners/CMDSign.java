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
	@SuppressWarnings("deprecation")
	public void onSignEdit(SignChangeEvent e) {
		Player p = e.getPlayer();
		if(p.hasPermission("cmdsign.create")) {
			String l0 = e.getLine(0);
			String l1 = e.getLine(1);
			String l2 = e.getLine(2);
			String l3 = e.getLine(3);
			// The check uses contains, so text around the tag still matches, and the whole line is
			// then replaced by the bare coloured marker.
			if(l0.contains("[CMDSign]")) {
				if(p.hasPermission("cmdsign.create")) {
					e.setLine(0, ChatColor.DARK_RED + "[CMDSign]");
					// An empty command line only triggers a warning; the marker is still written.
					if(l1.isEmpty()) {
						p.sendMessage(ChatColor.RED + "Introduce un comando para crear un cartel");
					}else {
						e.setLine(1, l1);
					}
					if(!l2.isEmpty()) {
						e.setLine(2, l2);
					}
					if(!l3.isEmpty()) {
						e.setLine(3, l3);
						// The confirmation is sent only when the fourth line has text.
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Sign Created sucessful");
					}
				}else {
					e.setLine(0, ChatColor.DARK_RED + "No perm");
				}
			}			
		}
	}
	
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		// Left clicks and clicks in the air are ignored, which also means a clicked block is
		// always present below.
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		
		if(e.getClickedBlock().getState() instanceof Sign) {
			Sign sc = (Sign) e.getClickedBlock().getState();
			
			// A match needs the colour code as well as the tag, so it only hits the form that
			// onSignEdit writes.
			if(sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_RED + "[CMDSign]")) {
				String line1 = sc.getLine(1);
				String line2 = sc.getLine(2);
				String line3 = sc.getLine(3);
				if(p.hasPermission("cmdsign.use")) {
					// Lines are joined with single spaces even when empty, e.g. "give @j",
					// "diamond", "" gives "give @j diamond " and then "give Steve diamond " for
					// player Steve.
					String finalmessage = line1 + " " + line2 + " " + line3;
					// @j stands for the name of the player who clicked the sign
					finalmessage = finalmessage.replace("@j", p.getName());
					p.performCommand(finalmessage);
					
				}
				
				
			}
			
		}
		
	}
	
	

}
