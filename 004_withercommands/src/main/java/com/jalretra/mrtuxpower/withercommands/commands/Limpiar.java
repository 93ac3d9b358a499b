/*
 * Empties a player's inventory with the limpiar command. The console may clear exactly one online
 * player by name, with no permission check, and gets the result on standard output. The cleared
 * player is told on their action bar. A player needs withercommands.limpiar to clear their own
 * inventory by giving no arguments. Clearing someone else's by name also needs
 * withercommands.limpiar.otros. Every reply to a player goes to the action bar.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Limpiar implements CommandExecutor {

    public Main plugin;
    public Limpiar(Main main) {
        this.plugin = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("limpiar")) {
            if (!(sender instanceof Player)) {
                if (args.length == 1) {
                    // getPlayer returns only online players, so an offline name ends in the
                    // noconnected line.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        target.getInventory().clear();
                        ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("clearedinv")), target);
                        // The target is told first on their action bar; then the console gets
                        // clearedinvsend filled in with the target.
                        System.out.println("\033[32m [\033[36m INFO\033[32m ]\033[33m " + Language.getLanguageMessagePlayer("clearedinvsend", target,null,null) + "\033[0m");
                    } else {
                        System.out.println("\033[32m [\033[36m INFO\033[32m ]\033[33m " + Language.getLanguageMessage("noconnected") + "\033[0m");
                    }
                } else {
                    // Zero words or several words from the console print the clear usage error.
                    System.out.println("\033[32m [\033[31m ERROR\033[32m ]\033[31m " + Language.getLanguageMessage("clear") + "\033[0m");
                }
            } else {
                Player p = (Player) sender;
                // The base permission gates every use by a player, so withercommands.limpiar.otros
                // alone is not enough to clear others.
                if (p.hasPermission("withercommands.limpiar")) {
                    if (args.length == 0) {
                        p.getInventory().clear();
                        ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("owninvclear")), p);
                    } else if (args.length == 1) {
                        // A player who names themselves still needs the otros permission, because
                        // the name is never compared with the sender.
                        if (p.hasPermission("withercommands.limpiar.otros")) {
                            Player target = Bukkit.getPlayer(args[0]);
                            if (target != null) {
                                target.getInventory().clear();
                                // The target and the sender each get their own action bar line:
                                // clearedinv for the one cleared, and clearedinvsend naming the
                                // target for the sender.
                                ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("clearedinv")), target);
                                ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("clearedinvsend", target,null,null)), p);
                            } else {
                                ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
                            }
                        } else {
                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
                        }
                    } else {
                        // Two or more words give the clearnoconsole usage error.
                        ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("clearnoconsole")), p);
                    }
                } else {
                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
                }
            }
        }
        // Always true, so Bukkit never adds its own usage text after these messages.
        return true;
    }
}
