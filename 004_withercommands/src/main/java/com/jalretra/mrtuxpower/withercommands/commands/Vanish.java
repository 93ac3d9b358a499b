/*
 * Handles the vanish command, which toggles whether a player is hidden from every online player.
 * The static vanished map is keyed by player name and keeps the state between calls. A missing
 * entry counts as visible, so the first use hides the player. The console names the target as its
 * only argument. A player with withercommands.vanish toggles only themselves and gets an
 * action-bar reply. Each toggle reloads config.yml from disk and, when enabled there, broadcasts
 * the login message on reappearing and the logoff message on vanishing.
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
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Vanish implements CommandExecutor {
	/**
	 * Static, so every instance shares it; true means hidden, while false or absent means visible.
	 * Nothing in this class removes entries, so a name keeps its last state while the plugin runs.
	 */
	public static HashMap<String, Boolean> vanished = new HashMap<String, Boolean>();

	public Main plugin;

	public Vanish(Main v) {
		this.plugin = v;

	}
	//Se coge el archivo de config y se guarda en una variable
	File Config = new File("plugins/WitherCommands/config.yml");

	/**
	 * Always returns true, so Bukkit never prints the command's usage text; every error is
	 * reported by this method instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("vanish")) {
			// Non-player senders, such as the console, must name a target, and they get their
			// replies on standard output rather than in game.
			if (sender instanceof Player == false) {

				if (args.length == 1) {
					if (Bukkit.getPlayer(args[0]) != null) {
						// The null check comes first because the map has no entry for a player who
						// has never toggled; such a player takes the hide branch.
						if (vanished.get(Bukkit.getPlayer(args[0]).getName()) != null && vanished.get(Bukkit.getPlayer(args[0]).getName())) {
							
							for (Player pall : Bukkit.getOnlinePlayers()) {
								pall.showPlayer(Bukkit.getPlayer(args[0]));
								// The put sits inside the loop and repeats with the same value;
								// the target is online, so the loop runs at least once and the new
								// state is always recorded.
								vanished.put(Bukkit.getPlayer(args[0]).getName(), false);
							}
								
								//Se genera mensaje
								FileConfiguration FC = YamlConfiguration.loadConfiguration(Config);
								
								// Only the exact text true enables the broadcast. The config is
								// re-read on every call, so edits to it apply to the next toggle.
								String mensajelogoffact = FC.getString("login.mostrarmensajelogin");
								if(mensajelogoffact.equals("true")){
								for(Player dal : Bukkit.getOnlinePlayers()){
									String mensajelogin = FC.getString("login.mensajelogin");
									// Each online player, the target included, gets the message
									// with %jugador% replaced by the target's name.
									String mensajelogintrad = mensajelogin.replaceAll("%jugador%", Bukkit.getPlayer(args[0]).getName());
								//Se envia del mensaje
								ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', mensajelogintrad), dal);
								}	
								}
								
								// ANSI escape codes color the tag and the text for the terminal,
								// and the final code resets the color.
								System.out.println("\u001B[32m" + " [" + "\u001B[36m" + " INFO" + "\u001B[32m" + " ]" + "\u001B[33m" + " " + Language.getLanguageMessage("vanishvisibleconsole") + "\u001B[0m");
								
						}
						else {
							
							// Hiding covers only the players online at this moment, including the
							// target; players who join later are not handled by this loop.
							for (Player pall : Bukkit.getOnlinePlayers()) {
								pall.hidePlayer(Bukkit.getPlayer(args[0]));
								vanished.put(Bukkit.getPlayer(args[0]).getName(), true);
							}

								//Se genera mensaje
								FileConfiguration FC = YamlConfiguration.loadConfiguration(Config);
								// Vanishing announces the configured logoff message and
								// reappearing announces the login message, read from the logoff
								// and login sections of config.yml.
								String mensajelogoffact = FC.getString("logoff.mostrarmensajelogoff");
								if(mensajelogoffact.equals("true")){
								for(Player dal : Bukkit.getOnlinePlayers()){
									String mensajelogoffmensaje = FC.getString("logoff.mensajelogoff");
									String mensajelogofftrad = mensajelogoffmensaje.replaceAll("%jugador%", Bukkit.getPlayer(args[0]).getName());
								//Se envia el mensaje
								ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', mensajelogofftrad), dal);
								}
								}
								
								System.out.println("\u001B[32m" + " [" + "\u001B[36m" + " INFO" + "\u001B[32m" + " ]" + "\u001B[33m" + " " + Language.getLanguageMessage("vanishinvisibleconsole") + "\u001B[0m");
								
						}
					}else{
						System.out.println("\u001B[32m" + " [" + "\u001B[36m" + " INFO" + "\u001B[32m" + " ]" + "\u001B[33m" + " " + Language.getLanguageMessage("noconnected"));
					}
				} else {
					// Any argument count other than one prints the console usage message.
					System.out.println("\u001B[32m" + " [" + "\u001B[31m" + " ERROR" + "\u001B[32m" + " ]" + "\u001B[31m" + " " + Language.getLanguageMessage("vanishusage") + "\u001B[0m");
				}
			}else{
			Player p = (Player) sender;

			if (p.hasPermission("withercommands.vanish")) {
				// Players toggle only themselves: any argument at all gets the usage message, and
				// no target is looked up.
				if (!(args.length >= 1)) {
					
					// Prints the current map value to the console, which is null before the first
					// toggle.
					System.out.println(vanished.get(p.getName()));
					if (vanished.get(p.getName()) != null && vanished.get(p.getName())) {
						for (Player pall : Bukkit.getOnlinePlayers()) {
							pall.showPlayer(p);
							vanished.put(p.getName(), false);
						}

							//Se genera mensaje
							FileConfiguration FC = YamlConfiguration.loadConfiguration(Config);
							String mensajelogoffact = FC.getString("login.mostrarmensajelogin");
							if(mensajelogoffact.equals("true")){
							for(Player dal : Bukkit.getOnlinePlayers()){
								
								String mensajelogin = FC.getString("login.mensajelogin");
								String mensajelogintrad = mensajelogin.replaceAll("%jugador%", p.getName());
							//Se envia el mensaje
							ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', mensajelogintrad), dal);
							}	
							
							}
							// Se envia el mensaje
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("vanishvisible")), p);
						
					} else {
						//Se hace desaparecer
						for (Player pall : Bukkit.getOnlinePlayers()) {
							pall.hidePlayer(p);
							vanished.put(p.getName(), true);
						}

							//Se genera mensaje
							FileConfiguration FC = YamlConfiguration.loadConfiguration(Config);
							String mensajelogoffact = FC.getString("logoff.mostrarmensajelogoff");
							if(mensajelogoffact.equals("true")){
							for(Player dal : Bukkit.getOnlinePlayers()){
								String mensajelogoffmensaje = FC.getString("logoff.mensajelogoff");
								String mensajelogofftrad = mensajelogoffmensaje.replaceAll("%jugador%", p.getName());
							//Se envia el mensaje
							ActionBarMessages.sendActionBar(ChatColor.translateAlternateColorCodes('&', mensajelogofftrad), dal);
							}
							}
							//Se envia el mensaje
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("vanishinvisible")), p);
						
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("vanishusagep")), p);
				}
			} else {
				// Without the permission nothing changes, and only the sender sees the error.
				ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
			}
			}
		}
		return true;

	}

}
