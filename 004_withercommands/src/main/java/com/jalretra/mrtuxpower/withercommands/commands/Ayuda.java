/*
 * Shows one page of the plugin's help list, seven entries per page, with the page number as the
 * only argument. Console output is coloured with ANSI escapes. Players need withercommands.ayuda
 * and get chat lines with & colour codes translated. The page's entries come from GenHelpList.rank
 * and are printed between two separator lines.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.GenHelpList;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Ayuda implements CommandExecutor{
	
	public Main plugin;
	
	public Ayuda(Main ayuda) {
		this.plugin = ayuda;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		if (cmd.getName().equalsIgnoreCase("ayuda")){
			if (!(sender instanceof Player)){
				if (args.length == 1){
					try{
						System.out.println("\033[31m " + Language.getLanguageMessage("helpmessage") + "\033[0m");
						System.out.println("\033[33m .::--------------------------------------------------::.\033[0m");
						// Page n passes start 7n-7 and finish 7n, so page 1 asks rank for 0 and 7,
						// and page 3 for 14 and 21.
						int finish = Integer.parseInt(args[0]) * 7;
						int start = finish - 7;
						List<String> help = GenHelpList.rank(start, finish);
						for (int i = 0; i < help.size(); i++){
							System.out.println("\033[32m " + help.get(i) + "\033[0m");
						}
					} catch (Exception e){
						System.out.println("\033[31m " + Language.getLanguageMessage("helpusage") + "\033[0m");
					}
					System.out.println("\033[33m .::--------------------------------------------------::.\033[0m");
				} else {
					System.out.println("\033[31m " + Language.getLanguageMessage("helpusage") + "\033[0m");
				}
			} else {
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.ayuda")){
					if (args.length == 1){
						try{
							p.sendMessage(ChatColor.RED + Language.getLanguageMessage("helpmessage"));
							p.sendMessage(ChatColor.YELLOW + ".::--------------------------------------------------::.");
							int finish = Integer.parseInt(args[0]) * 7;
							int start = finish - 7;
							List<String> help = GenHelpList.rank(start, finish);
							for (int i = 0; i < help.size(); i++){
								// Unlike the console path, & codes in the help entries are
								// translated for players.
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', help.get(i)));
							}
						} catch (Exception e){
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("helpusage")));
						}
						p.sendMessage(ChatColor.YELLOW + ".::--------------------------------------------------::.");
					} else {
						p.sendMessage(ChatColor.RED + Language.getLanguageMessage("helpmessage"));
						p.sendMessage(ChatColor.YELLOW + ".::--------------------------------------------------::.");
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("helpusage")));
						p.sendMessage(ChatColor.YELLOW + ".::--------------------------------------------------::.");
					}
				} else {
					// Without permission, only an action-bar error is shown.
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
			}
		}
		return true;
	}

}
