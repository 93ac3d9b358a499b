/*
 * Formats chat lines with a permissions prefix and the nickname from the database, and enforces a
 * per-player wait between chat messages. config.yml is reloaded on every chat event. With
 * chatprefijos set to "true", the display name and message format are rebuilt and the cooldown is
 * applied. With "false", only the cooldown is applied, and any other value does nothing. Playert
 * holds the time in milliseconds of each player's last accepted message, and the wait length is
 * read from comandos.chat.cuentaatras.tiempo in seconds.
 */
package com.jalretra.mrtuxpower.withercommands.listeners;

import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class ChatPrefijos implements Listener { 
	public final File config = new File("plugins/WitherCommands/config.yml");
	SQL sqlutil = new SQL();
	
	/**
	 * A concurrent map, since the async chat event can run off the main thread. It is keyed by
	 * player name, and entries are only added or replaced here.
	 */
	ConcurrentHashMap<String, Long> Playert = new ConcurrentHashMap<>();

	@EventHandler(priority=EventPriority.HIGH)
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		System.out.println("pref");
		// Reloading on each message makes config edits take effect without restarting.
		FileConfiguration ConfigFile = YamlConfiguration.loadConfiguration(config); 
		 
		String message = e.getMessage(); 
		String configchat = ConfigFile.getString("chatprefijos"); 
				
				Player p = e.getPlayer();
				
				if (configchat.equals("true"))
				{
					PermissionUser pexuser = PermissionsEx.getUser(p);
					
					try
					{
						sqlutil.openConnection();				
		    			PreparedStatement sql = SQL.connection.prepareStatement("SELECT nick, lastmessage FROM `withercommands` WHERE uuid=?;");
		    			sql.setString(1, p.getUniqueId().toString());	    			
						ResultSet result = sql.executeQuery();
						result.next();
						String nickname = result.getString("nick");
						result.getString("lastmessage");
						
						// The display name is set from the nick column before the format below is
						// built, so the format uses the stored nickname.
						p.setDisplayName(nickname);					
						result.close();
						sql.close();
						sqlutil.closeConnection();
					}
					catch(Exception e1){e1.printStackTrace(); sqlutil.closeConnection();}
					pexuser.getName();
					if(Playert.containsKey(p.getName()))
					{
						FileConfiguration FCC = YamlConfiguration.loadConfiguration(config);
                        ConfigurationSection comandos = FCC.getConfigurationSection("comandos");
						int tiempo = comandos.getInt("chat.cuentaatras.tiempo");
						// Seconds left before the player may chat again
						Long playertime = ((Playert.get(p.getName()) / 1000) + tiempo) - (System.currentTimeMillis() /1000);
						if(playertime > 0)
						{
							e.setCancelled(true); 
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + ChatColor.RED + "Espera " + ChatColor.GOLD + playertime.toString() + ChatColor.RED + " segundos" , p);
			
			
						
						}
						else
						{
							if (e.getMessage().contains("%"))
							{
								// The format string is used as a format pattern, so a bare % from
								// the player would be read as a format specifier; it is replaced
								// before the text is added.
								String mensaje = e.getMessage().replace("%", "'/.");
								e.setFormat(ChatColor.translateAlternateColorCodes('&', (pexuser.getPrefix() + " " + p.getDisplayName() + ChatColor.RED + " >> ")) + ChatColor.WHITE + mensaje); 
								// The timestamp is refreshed only when a message goes through, so
								// blocked attempts do not extend the wait.
								Playert.put(p.getName(), System.currentTimeMillis());
							}
							else
							{
								e.setFormat(ChatColor.translateAlternateColorCodes('&', (pexuser.getPrefix() +  " " + p.getDisplayName() + ChatColor.RED + " >> ")) + ChatColor.WHITE + message); 
								Playert.put(p.getName(), System.currentTimeMillis());
							}
			    		
						}
					}
					else
					{
						// A player's first message has no stored time, so it always passes and
						// starts the cooldown.
						if (message.contains("%"))
						{
							String mensaje = message.replace("%", "'/.");
							e.setFormat(ChatColor.translateAlternateColorCodes('&', (pexuser.getPrefix() + " " + p.getDisplayName() + ChatColor.RED + " >> ")) + ChatColor.WHITE + mensaje); 
							Playert.put(p.getName(), System.currentTimeMillis());
						}
						else
						{
							e.setFormat(ChatColor.translateAlternateColorCodes('&', (pexuser.getPrefix() + " " + p.getDisplayName() + ChatColor.RED + " >> ")) + ChatColor.WHITE + message); 						
							Playert.put(p.getName(), System.currentTimeMillis());
						}
					}
					
						
	
				}
				else if (configchat.equals("false"))
				{
					
					// With prefixes off, the message format is left untouched and only the
					// cooldown is enforced.
					if (Playert.containsKey(p.getName()))
					{
						FileConfiguration FCC = YamlConfiguration.loadConfiguration(config); 
                        ConfigurationSection comandos = FCC.getConfigurationSection("comandos");
						int tiempo = comandos.getInt("chat.cuentaatras.tiempo");
						Long timenopex = ((Playert.get(p.getName()) / 1000) + tiempo ) - (System.currentTimeMillis() /1000);
						
						if(timenopex > 0)
						{
							e.setCancelled(true); 
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + ChatColor.RED + "Espera " + ChatColor.GOLD + timenopex.toString() + ChatColor.RED + " segundos" , p);

			
						}
						else
						{
							Playert.put(p.getName(), System.currentTimeMillis());
	
						}
					}
					else
					{
						Playert.put(p.getName(), System.currentTimeMillis());
					}
				}
	}
}
