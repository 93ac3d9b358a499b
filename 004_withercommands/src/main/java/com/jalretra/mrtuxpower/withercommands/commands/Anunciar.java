/*
 * Broadcasts an announcement built from the command arguments to all online players, prefixed with
 * the config's prefijoserver text, after playing a level-up sound to each of them. The console may
 * always announce, while a player needs withercommands.anunciar. With no arguments, the syntax
 * message is shown instead.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Anunciar implements CommandExecutor{

	public Main plugin;
	/**
	 * A second name for the same Main instance, used in this class to read the config.
	 */
	public Main ConfiGetter;
	public Anunciar(Main p) {
		plugin = p;
		ConfiGetter = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
	
		if(cmd.getName().equalsIgnoreCase("anunciar")){
			if(!(sender instanceof Player)){
				if(args.length==0){			
					System.out.println("\33[32m [\33[31m ERROR\33[32m ]\33[31m "+Language.getLanguageMessage("anouncesyntax")+(char) 27 +"[0m");					 
				}else{
					String mensaje = "";
					for(int i = 0; i<args.length;i++){
						mensaje += " "+args[i];
					}
					for(Player ptodos : Bukkit.getOnlinePlayers()){
						// Volume 1 and pitch 0.5, played at each player's own location so every
						// online player hears it.
						ptodos.playSound(ptodos.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, Float.parseFloat("0.5"));
					}
					// Colour codes written with & are translated in both the prefix and the
					// message before broadcasting, and the same text is echoed to standard output.
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&'  , ConfiGetter.getConfig().getString("prefijoserver") + mensaje));
					System.out.println(ChatColor.translateAlternateColorCodes('&'  , ConfiGetter.getConfig().getString("prefijoserver") + mensaje));
				}
			}else{
			Player player= (Player)sender;
				if(player.hasPermission("withercommands.anunciar")){
					if(args.length==0){	
						ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("anouncesyntax")),player);					 
					}else{
						String mensaje = "";
						for(int i = 0; i<args.length;i++){
							mensaje += args[i]+" ";
						}
						for(Player ptodos : Bukkit.getOnlinePlayers()){
							ptodos.playSound(ptodos.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, Float.parseFloat("0.5"));
						}
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&'  , ConfiGetter.getConfig().getString("prefijoserver") + mensaje));
						System.out.println(ChatColor.translateAlternateColorCodes('&'  , ConfiGetter.getConfig().getString("prefijoserver") + mensaje));
					}
				}else{
					// Without withercommands.anunciar nothing is broadcast and only the
					// nopermission error is shown.
					ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")),player);		
				}
		}
	}
		// Always true, so Bukkit never prints the command's usage text, even when the syntax
		// message was shown.
		return true;
	}
}
