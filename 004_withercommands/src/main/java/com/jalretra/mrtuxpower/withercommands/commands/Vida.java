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

/**
 * Console: restores a named player's health. Players: restore the health of themselves, with a
 * cooldown, or of another player if they have the extra permission.
 */
public class Vida implements CommandExecutor {

	public Main plugin;
	Main configetter;

	
	public Vida(Main v) {
		this.plugin = v;
	}

	//Se guarda el momento del último uso de cada jugador
	public HashMap<String, Long> delay = new HashMap<String, Long>();
	
	//Se coge el archivo de config y se guarda en una variable
	public final File config = new File("plugins/WitherCommands/config.yml");

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("vida")) {
			
			if (sender instanceof Player == false) {

				//Se comprueba si tiene un argumento
				if (args.length == 1) {

					// The console path has no cooldown and records no entry in delay.
					Player p1 = Bukkit.getPlayer(args[0]);
					//Se comprueba si el jugador está conectado
					if (p1 != null) {

						// Bukkit rejects a value above the player's current maximum.
						p1.setHealth(p1.getMaxHealth());
						
						System.out.println("\u001B[32m" + " [" + "\u001B[36m" + " INFO" + "\u001B[32m" + " ]" + "\u001B[33m" + " " + Language.getLanguageMessagePlayer("healrestoredplayer",p1,null,null) + "\u001B[0m");
						//Se envía notificación
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("healrestored")), p1);
		   
					}else{
						System.out.println("\u001B[32m" + " [" + "\u001B[36m" + " INFO" + "\u001B[32m" + " ]" + "\u001B[33m" + " " + Language.getLanguageMessage("noconnected"));
					}
				} else {
					System.out.println("\u001B[32m" + " [" + "\u001B[31m" + " ERROR" + "\u001B[32m" + " ]" + "\u001B[31m" + " " + Language.getLanguageMessage("healusageconsole") + "\u001B[0m");
				}
			}else{
			Player p = (Player) sender;

			//Se comprueba si el jugador tiene permiso para usar el comando
			if (p.hasPermission("withercommands.vida")) {

				//Si el comando no tiene argumentos
				if (args.length == 0) {
					//Se comprueba si el jugador tiene cooldown
					if(delay.containsKey(p.getName())){
						//Se calcula el tiempo de espera restante
	                    FileConfiguration FC = YamlConfiguration.loadConfiguration(config); 
	                    // If the "comandos" section is missing this is null and the next line
	                    // throws. A missing time key reads as 0, which means no wait.
	                    final ConfigurationSection comandos = FC.getConfigurationSection("comandos");
	                    int tiempo = comandos.getInt("vida.cuentaatras.tiempo");
					    // Seconds left, worked in whole seconds. Last use at 1,000,000 ms is 1000
					    // s, tiempo 30, and now 1,020,000 ms is 1020 s: 1000 + 30 - 1020 = 10 s.
					    // Integer division drops the milliseconds.
					    Long delayt = (delay.get(p.getName())/1000)+tiempo-(System.currentTimeMillis()/1000);
					    // A value of zero or below means the wait is over. A tiempo of 0 or less
					    // never blocks.
					    if(delayt>0){
						//Se muestra un mensaje al usuario
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageTime("delay", delayt.toString())), p);
					    }else{
					    p.setHealth(p.getMaxHealth());
						
					    // The time is stored only on success, so rejected attempts do not restart
					    // the wait.
					    delay.put(p.getName(), System.currentTimeMillis());
						  //Se envía el mensaje
					    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("healrestored")), p);
					    }
					}else{
					
					// First use has no entry yet, so it never waits and starts the cooldown.
					p.setHealth(p.getMaxHealth());
					
					   delay.put(p.getName(), System.currentTimeMillis());
					   			
					  //Se envía el mensaje
					   ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("healrestored")), p);
				}
					//Si se escribe solo un argumento
				}else if (args.length == 1) {
					//Se cogen las carácterísticas de un jugador
					Player p1 = Bukkit.getPlayer(args[0]);
					//Se comprueba si tiene permiso
					if (p.hasPermission("withercommands.vida.otros")) {

						//Se comprueba si está conectado
						if (p1 != null) {
							
							// Using it on another player neither checks nor starts any cooldown.
							p1.setHealth(p1.getMaxHealth());
							
							//Se notifica al jugador
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("healrestoredplayer",p1,null,null)), p);
		   
						}else{
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
						}
					//Se le notifica de que no tiene permiso
					}else{
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
					}
					//Si se escribe más de un argumento
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("healplayerusage")), p);
				}
				//Si no tiene permiso para usar el comando se le notifica
			}else{
				ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
			}
		}
		}
		return true;

	}



}
