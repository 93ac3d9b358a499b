/*
 * Handles the afk command by flipping a per-player AFK flag and announcing each change in
 * action-bar messages, to the affected player and to everyone online. The console may toggle a
 * named player. A player with the base permission toggles themself, and with the extra permission
 * may also toggle another player by name. Self-toggles are rate-limited by a per-name timestamp
 * map and a wait time read from the plugin's config file, while console and other-player toggles
 * skip that limit. Message text comes from Language keys, and every path ends by returning true.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class AFK implements CommandExecutor{

	public Main plugin;
	public AFK(Main p) {
		plugin = p;
	}

	/**
	 * AFK state keyed by player name, where true means AFK and false means back. A name missing
	 * from the map counts as not AFK, so the first toggle for any name sets true. Being public and
	 * static, this one map is shared by every AFK instance.
	 */
	public static HashMap<String, Boolean> afkplayer = new HashMap<String, Boolean>();
	
	/**
	 * Time in milliseconds of each player's last self-toggle, keyed by name. It is written only by
	 * the self-toggle path, so console and other-player toggles neither set nor check a cooldown.
	 */
	HashMap<String, Long> CommandCount = new HashMap<String, Long>();
	
	/**
	 * The config file is read once, when this executor is constructed, so later edits to the file
	 * are not seen by this instance's FC.
	 */
	File f = new File("plugins/WitherCommands/config.yml");
	FileConfiguration FC = YamlConfiguration.loadConfiguration(f);
	
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
	
		// Any other command name falls straight through to the final return true without doing
		// anything.
		if(cmd.getName().equalsIgnoreCase("afk")){
			// Console path: it needs exactly one argument, the target player's name, and applies
			// no cooldown.
			if(!(sender instanceof Player)){
				if(args.length == 1){
					// An unknown name makes getPlayer return null, which leads to the noconnected
					// line on the console.
					Player p1 = Bukkit.getPlayer(args[0]);
					if(p1 != null){
						if(afkplayer.containsKey(p1.getName())){
							// Known and currently not AFK: mark the player AFK, log to the
							// console, tell the target, and broadcast to all online players, which
							// includes the target.
							if(!afkplayer.get(p1.getName())){
								afkplayer.put(p1.getName(), true);
								// ANSI escape sequences colour the console line, and (char) 27
								// followed by [0m resets the colour afterwards.
								System.out.println("\33[32m [\33[36m INFO\33[32m ]\33[33m "+Language.getLanguageMessage("playerafk")+(char) 27 +"[0m");			 
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafkmessage")), p1);
								for(Player pall : Bukkit.getOnlinePlayers()){
									ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicafkmessage", p1, null, null)),pall);
								}
								return true;
							}		
							// Reached only when the stored flag is true, so this branch turns AFK
							// off with the matching messages.
							System.out.println("\33[32m [\33[36m INFO\33[32m ]\33[33m "+Language.getLanguageMessage("playernoafk")+(char) 27 +"[0m");			 
							afkplayer.put(p1.getName(), false);
							ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playernoafkmessage")), p1);
							for(Player pall : Bukkit.getOnlinePlayers()){
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicnoafkmessage", p1, null, null)),pall);
							}	
							return true;
						}else{
							// The name is not yet in the map, so it is treated as not AFK and this
							// first toggle marks the player AFK.
							System.out.println("\33[32m [\33[36m INFO\33[32m ]\33[33m "+Language.getLanguageMessage("playerafk")+(char) 27 +"[0m");			 
							afkplayer.put(p1.getName(), true);
							ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafkmessage")), p1);
							for(Player pall : Bukkit.getOnlinePlayers()){
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicafkmessage", p1, null, null)),pall);
							}	
							return true;
						}
					}else{
						System.out.println("\33[32m [\33[36m INFO\33[32m ]\33[33m "+Language.getLanguageMessage("noconnected")+(char) 27 +"[0m");			 
					}
				}else{
				System.out.println("\33[31m "+Language.getLanguageMessage("afkusageconsole")+(char) 27 +"[0m");			 
				}
			}else{
			// Player path: withercommands.afk is required for both self-toggles and other-player
			// toggles.
			Player p= (Player)sender;
			if(p.hasPermission("withercommands.afk")){
				if(args.length == 0){
					// A stored timestamp means the player has self-toggled before, so the cooldown
					// applies. The very first self-toggle skips the check.
					if(CommandCount.containsKey(p.getName())){
						ConfigurationSection comandos = FC.getConfigurationSection("comandos");				
						int Delay = comandos.getInt("afk.cuentaatras.tiempo");
						// Remaining wait in whole seconds, with each millisecond term truncated to
						// seconds separately. Example: last use at 100000 ms, a configured wait of
						// 30, and now 115000 ms gives 100 + 30 - 115 = 15, so the player is told
						// to wait 15.
						Long delay = (CommandCount.get(p.getName())/1000)+Delay-(System.currentTimeMillis()/1000);				
						// Zero or negative means the wait has passed. Each toggle below also
						// refreshes the timestamp, so the next toggle has to wait again.
						if(delay <= 0){		
							if(afkplayer.containsKey(p.getName())){
								if(!afkplayer.get(p.getName())){
									afkplayer.put(p.getName(), true);
									CommandCount.put(p.getName(), System.currentTimeMillis());
									ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafkmessage")), p);
									for(Player pall : Bukkit.getOnlinePlayers()){
										ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicafkmessage", p, null, null)),pall);
									}	
									return true;
								}		
								afkplayer.put(p.getName(), false);
								CommandCount.put(p.getName(), System.currentTimeMillis());
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playernoafkmessage")), p);
								for(Player pall : Bukkit.getOnlinePlayers()){
									ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicnoafkmessage", p, null, null)),pall);
								}	
								return true;
							}else{
								afkplayer.put(p.getName(), true);
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafkmessage")), p);
								for(Player pall : Bukkit.getOnlinePlayers()){
									ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicafkmessage", p, null, null)),pall);
								}	
								CommandCount.put(p.getName(), System.currentTimeMillis());	
								return true;
							}
						}else{

							// Still cooling down: the flag is left unchanged, and the remaining
							// seconds are put into the delay message.
							ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageTime("delay",delay.toString())), p);
						}				
					}else{	
						// First self-toggle: the same toggle logic as above, but the branches do
						// not return early, so they fall through and the timestamp is recorded
						// once after them.
						if(afkplayer.containsKey(p.getName())){
							if(!afkplayer.get(p.getName())){
								afkplayer.put(p.getName(), true);
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafkmessage")), p);
								for(Player pall : Bukkit.getOnlinePlayers()){
									ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicafkmessage", p, null, null)),pall);
								}	
							}else{
								afkplayer.put(p.getName(), false);
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playernoafkmessage")), p);
								for(Player pall : Bukkit.getOnlinePlayers()){
									ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicnoafkmessage", p, null, null)),pall);
								}		
							}
						}else{
							afkplayer.put(p.getName(), true);
							ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafkmessage")), p);
							for(Player pall : Bukkit.getOnlinePlayers()){
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicafkmessage", p, null, null)),pall);
							}	
						}
						// Starts the cooldown clock for this player, so the next self-toggle goes
						// through the delay check.
						CommandCount.put(p.getName(), System.currentTimeMillis());	
					}
				}else if(args.length == 1){
					// Without withercommands.afk.otros the command ends here and the sender gets
					// no message.
					if(!p.hasPermission("withercommands.afk.otros")){				
						return true;
					}
					// Toggling another player never touches CommandCount, so neither the sender's
					// nor the target's cooldown changes.
					Player p1 = Bukkit.getPlayer(args[0]);
					if(p1 != null){
						if(afkplayer.containsKey(p1.getName())){
							if(!afkplayer.get(p1.getName())){
								afkplayer.put(p1.getName(), true);
								// The sender receives the confirmation text the console would log,
								// the target receives the personal AFK message, and everyone
								// online receives the public one.
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafk")), p);						 
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafkmessage")), p1);
								for(Player pall : Bukkit.getOnlinePlayers()){
									ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicafkmessage", p1, null, null)),pall);
								}
								return true;
							}	
							ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playernoafk")), p);						 
							afkplayer.put(p1.getName(), false);
							ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playernoafkmessage")), p1);						 
							for(Player pall : Bukkit.getOnlinePlayers()){
								ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicnoafkmessage", p1, null, null)),pall);
							}
							return true;
						}
						// The target is not yet in the map, so this is its first toggle and it is
						// marked AFK.
						ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafk")), p);						 
						afkplayer.put(p1.getName(), true);
						ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerafkmessage")), p1);						 
						for(Player pall : Bukkit.getOnlinePlayers()){
							ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("publicafkmessage", p1, null, null)),pall);
						}
						return true;
					}else{
						ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);						 					
					}
				}else {			
				// Two or more arguments is not a valid form, so the usage message is shown.
				ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("afkusage")), p);	
				}
			}else{		
			ActionBarMessages.sendActionBar(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);		
			}
		}
	}
		// Returning true on every path means Bukkit never prints the command's usage string from
		// the plugin description. All errors are reported through the messages above instead.
		return true;
	}

}
