/*
 * Sends a teleport request from the sender to one named online player, who must also hold
 * withercommands.tpa. A request notifies both sides on the action bar, prints a framed chat
 * message to the target, and records the pair in the static tpaplayers map keyed by the target's
 * name. A per-sender cooldown limits how often a sender may ask. The last request time is kept in
 * delay, and the wait length is read from the plugin's config.yml on each repeat request.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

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

public class Tpa implements CommandExecutor {
  public Main plugin;
  public Tpa(Main instance){
	  plugin = instance;
  }
  /**
   * Maps a sender's name to the System.currentTimeMillis() value of their last accepted request.
   * This class only adds or overwrites entries, so the first request from a name is the only one
   * that skips the cooldown check. The map belongs to this instance.
   */
  public HashMap<String, Long> delay = new HashMap<String, Long>();
  /**
   * Maps a target's name to the requester's name. It is static, so one map serves the whole class,
   * and a newer request to the same target overwrites the earlier requester.
   */
  public static HashMap<String,String> tpaplayers = new HashMap<String,String>();
  SQL sqlutil = new SQL();
  /**
   * This relative path is resolved against the process working directory. The file is reloaded on
   * every cooldown check, so edits to the wait time apply without a restart.
   */
  public final File config = new File("plugins/WitherCommands/config.yml");
  public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args){
	  if(cmd.getName().equalsIgnoreCase("tpa")){
		  if(!(sender instanceof Player)){
			  System.out.println("\u001B[31m " + Language.getLanguageMessage("noconsole") + "\u001B[0m");
		  }else{
			  Player p=(Player) sender;
			  if(p.hasPermission("withercommands.tpa")){
				  if(args.length==0){
				  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("tpausage")),p);
				  }else{
					  if(args.length==1){
						  Player p1 = Bukkit.getPlayer(args[0]);
						  if(p1 != null){
							  // The found player's name must equal the typed argument exactly,
							  // case included, so only a name typed in full and in the same case
							  // passes. This also makes the tpaplayers key the target's real name.
							  if(p1.getName().equals(args[0])){
								  if(p1.hasPermission("withercommands.tpa")){
									  //CUANDO EL JUGADOR EXISTE 
									  //CUANDO EL JUGADOR TIENE PERMISO 
									  //FUNCION DEL TP
									  if(!delay.containsKey(p.getName())){
										  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("tparecived", p, null, null)),p1);
										  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("tpasent", p1, null, null)),p);
									      tpaplayers.put(args[0], p.getName());				  
									      delay.put(p.getName(), System.currentTimeMillis());
									      p1.sendMessage(ChatColor.WHITE + ".::--------------------------------------------------::.");
										  p1.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("tpamessage", p, null, null)));
										  p1.sendMessage(ChatColor.WHITE + ".::--------------------------------------------------::.");					      
									  }else{
										  FileConfiguration FC = YamlConfiguration.loadConfiguration(config);
					    		          ConfigurationSection commands = FC.getConfigurationSection("comandos");
					    			      // The wait time, in seconds, comes from
					    			      // comandos.tpa.cuentaatras.tiempo in config.yml.
					    			      int tiempo = commands.getInt("tpa.cuentaatras.tiempo");
									      // Both times are cut to whole seconds before
									      // subtracting. A request at 10,500 ms with tiempo 30,
									      // checked at 25,900 ms, gives (10+30)-25 = 15 seconds
									      // left and is refused. Checked at 40,200 ms, it gives 0
									      // and the request goes through.
									      Long delayl= (delay.get(p.getName())/1000+tiempo)-(System.currentTimeMillis()/1000);
										  if(delayl>0){
										  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageTime("delay", delayl.toString())),p);
										  }else{
										  // Once the cooldown has passed, the request repeats the
										  // first-request steps and restarts the timer.
										  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("tparecived", p, null, null)),p1);
										  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.AQUA+"INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',Language.getLanguageMessagePlayer("tpasent", p1, null, null)),p);
										  tpaplayers.put(args[0],p.getName());				  
									      delay.put(p.getName(), System.currentTimeMillis());
									      p1.sendMessage(ChatColor.WHITE + ".::--------------------------------------------------::.");
										  p1.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("tpamessage", p, null, null)));
									      p1.sendMessage(ChatColor.WHITE + ".::--------------------------------------------------::.");
										 }
									  }
								  }else{
									  // The target lacks withercommands.tpa, so no request is
									  // recorded.
									  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermissiontpaplayer")),p);
								  }
							  }else{
								  //USUARIO CONECTADO PERO NO EL BUSCADO (ANEXADO)
								  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("pnoconected", p1, null, null)),p);
							  }
						  }else{
							  //USUARIO NO CONECTADO
							  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("pnoconected", p1, null, null)),p);
						  }
						  
					  }else{
						//USUARIO CON MAS DE UN ARG/N INCORRECTO DE ARGUMENTOS
						  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("tpausage")),p);
					  }
				  }
			  }else{
				  //USUARIO SIN PERMISO 
				  ActionBarMessages.sendActionBar(ChatColor.GOLD + "["+ChatColor.DARK_RED+"ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")),p);
			  }
		  }	//Cierre del if de NO console
		  }
	  return true;
	  }
  }
