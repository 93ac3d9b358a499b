/*
 * Looks up a player's stored record by nickname and shows their UUID, online state, first login
 * and last connection. Console senders need no permission and get plain lines on standard output.
 * Players need withercommands.infojugador and get the same lines in chat, with '&' colour codes
 * translated. Both paths open a connection through the SQL helper, run one parameterised query on
 * the shared static SQL.connection, show the first row, and then close the result, the statement
 * and the connection in that order. Any exception along the way, including a nickname with no row,
 * closes the connection and shows the noexist error instead.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoJugador implements CommandExecutor {
    public Main plugin;

    public InfoJugador(Main main) {
        this.plugin = main;
    }

    /**
     * Each command call opens a connection through this helper before preparing on the static
     * SQL.connection. It closes through the helper again on both the success path and the
     * exception path.
     */
    SQL sqlutil = new SQL();

    @SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("infojugador")) {
            if (!(sender instanceof Player)) {
                // The console path needs exactly one word, the nickname, and checks no permission.
                if (args.length == 1) {
                    try {
                        sqlutil.openConnection();
                        // The nickname is bound as a parameter, so it reaches the database only as
                        // a value to compare with realnick; the table name is fixed text.
                        PreparedStatement sql = SQL.connection.prepareStatement("SELECT lastconnection,firstlogin,uuid FROM " + "`withercommands`" + " WHERE realnick=?;");
                        sql.setString(1, args[0]);
                        ResultSet result = sql.executeQuery();

                        // The return value is not checked. If no row matches, reading the columns
                        // below fails and the catch reports noexist. If several rows match, only
                        // the first is shown.
                        result.next();

                        String lastlogin = result.getString("lastconnection");
                        String firstlogin = result.getString("firstlogin");
                        String uuid = result.getString("uuid");
                        String online = Language.getLanguageMessage("disconnected");
                        // Online state comes from the running server, not from the database. Only
                        // an exact name match among connected players turns it to connected, so a
                        // lookup of 'stev' does not count 'Steve' as online.
                        Player target = Bukkit.getPlayerExact(args[0]);

                        if (target != null) {
                            online = Language.getLanguageMessage("connected");
                        }

                        System.out.println(".::--------------------------------------------------::.");
                        System.out.println(Language.getLanguageMessageString("PlayerName", args[0]));
                        System.out.println(Language.getLanguageMessageString("PlayerUUID", uuid));
                        System.out.println(Language.getLanguageMessageString("PlayerOnline", online));
                        System.out.println(Language.getLanguageMessageString("FirstLogin", firstlogin));
                        System.out.println(Language.getLanguageMessageString("LastLogin", lastlogin));
                        System.out.println(".::--------------------------------------------------::.");

                        // The result and the statement are closed before the connection they came
                        // from.
                        result.close();
                        sql.close();

                        sqlutil.closeConnection();
                    } catch (Exception e) {
                        sqlutil.closeConnection();
                        System.out.println("\033[32m [\033[31m ERROR\033[32m ]\033[31m " + Language.getLanguageMessage("noexist") + "\033[0m");
                    }
                } else {
                    // Zero words or several words from the console print the playerinfo usage
                    // error.
                    System.out.println("\033[32m [\033[31m ERROR\033[32m ]\033[31m " + Language.getLanguageMessage("playerinfo") + "\033[0m");
                }
            } else {
                Player p = (Player) sender;
                // For players the permission is checked before the word count, so a player without
                // it gets nopermission even for bad usage.
                if (p.hasPermission("withercommands.infojugador")) {
                    if (args.length == 1) {
                        try {
                            sqlutil.openConnection();
                            PreparedStatement sql = SQL.connection.prepareStatement("SELECT lastconnection,firstlogin,uuid FROM " + "`withercommands`" + " WHERE realnick=?;");
                            sql.setString(1, args[0]);
                            ResultSet result = sql.executeQuery();

                            result.next();

                            String lastlogin = result.getString("lastconnection");
                            String firstlogin = result.getString("firstlogin");
                            String uuid = result.getString("uuid");
                            String online = Language.getLanguageMessage("disconnected");
                            Player target = Bukkit.getPlayerExact(args[0]);

                            if (target != null) {
                                online = Language.getLanguageMessage("connected");
                            }

                            // These are the same five lines as on the console path, between two
                            // white separator lines, each translated so that '&' codes in the
                            // language texts become colours.
                            p.sendMessage(ChatColor.WHITE + ".::--------------------------------------------------::.");
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("PlayerName", args[0])));
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("PlayerUUID", uuid)));
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("PlayerOnline", online)));
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("FirstLogin", firstlogin)));
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("LastLogin", lastlogin)));
                            p.sendMessage(ChatColor.WHITE + ".::--------------------------------------------------::.");

                            result.close();
                            sql.close();

                            sqlutil.closeConnection();

                        } catch (Exception e) {
                            // The error goes to the action bar, while a successful result goes to
                            // chat.
                            sqlutil.closeConnection();
                            ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noexist")), p);
                        }
                    } else {
                        ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("playerinfo")), p);
                    }
                } else {
                    ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
                }
            }
        }
        return true;
    }
}
