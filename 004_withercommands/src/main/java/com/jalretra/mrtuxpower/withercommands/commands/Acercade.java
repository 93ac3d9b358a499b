/*
 * Answers the withercommands command with a framed block of plugin information in chat. The block
 * includes the version from Main and the result of an update check, while the console only gets a
 * noconsole notice.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.CheckUpdates;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Acercade implements CommandExecutor{

	public Main plugin;
	public Acercade(Main p) {
		plugin = p;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel,
			String[] args) {
	if(cmd.getName().equalsIgnoreCase("withercommands")){

		if(!(sender instanceof Player)){
			// Console senders get the red noconsole text on standard output instead of the
			// information block.
			System.out.println("\33[31m "+Language.getLanguageMessage("noconsole")+(char) 27 +"[0m");
		}
		else{
			Player player = (Player) sender;

			player.sendMessage("");
			player.sendMessage(ChatColor.WHITE+".::--------------------------------------------------::.");
			// The version shown is read from Main's static field each time the command runs.
			player.sendMessage(ChatColor.GOLD+"WitherCommands "+Main.version);
			player.sendMessage(ChatColor.RED+"Programado por PluginDev");
			player.sendMessage(ChatColor.GREEN+"Puedes reportar bugs en mi pagina web");
			player.sendMessage(ChatColor.DARK_RED+"http://plugindev.example/");
			player.sendMessage(ChatColor.GREEN+"o en la discusiones de spigot");
			player.sendMessage(ChatColor.DARK_RED+"https://forum.example/threads/withercommands/");
			// The update check runs on every use of the command. True adds a red update notice,
			// and otherwise a green latest-version line is shown.
			if(CheckUpdates.checkups()){
				player.sendMessage(ChatColor.RED+"Hay una actualizacion disponible");
			}else{
				player.sendMessage(ChatColor.GREEN+"Esta es la ultima version de WitherCommands");
			}
			player.sendMessage(ChatColor.WHITE+".::--------------------------------------------------::.");
		}
	}
		// Always true, so Bukkit never shows the usage text for this command.
		return true;
	}

}
