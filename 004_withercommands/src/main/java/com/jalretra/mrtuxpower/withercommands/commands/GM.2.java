package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /gm: mode number first, then an optional target name. The console must always name a
 * target. Players may leave it out to change their own mode.
 */
public class GM implements CommandExecutor {

    public Main plugin;

    public GM(Main principal){
        plugin = principal;
    }

    /**
     * Only "0", "1" and "2" are accepted, as exact strings, so "00", " 1" or "survival" go to the
     * error branch. Every path, success or error, ends in return false, which makes Bukkit also
     * send the usage text registered for the command, if any.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){


        //Comprobación de quien ejecuta el comando
        if(!(sender instanceof Player)){
            //Si el que ejecuta el comando es la consola
            if(args.length == 2){
                // Bukkit.getPlayer looks only at online players and returns null when none
                // matches, so an offline name ends in the not-connected message.
                Player victima = Bukkit.getPlayer(args[1]);
                //Si el jugador existe
                if(victima != null){
                    switch(args[0]){
                        case "0":
                            victima.setGameMode(GameMode.SURVIVAL);
                            // Logs the name as typed in args[1]. This can differ from the real
                            // name of the player found when Bukkit matches a partial name.
                            System.out.println("Modo de juego cambiado al jugador: " + args[1]);
                            victima.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Survival");
                            return false;
                        case "1":
                            victima.setGameMode(GameMode.CREATIVE);
                            System.out.println("Modo de juego cambiado al jugador: " + args[1]);
                            victima.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Creativo");
                            return false;
                        case "2":
                            victima.setGameMode(GameMode.ADVENTURE);
                            System.out.println("Modo de juego cambiado al jugador: " + args[1]);
                            victima.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Aventura");
                            return false;
                        default:
                            System.out.println("[ERROR] Ejecuta /gm <<0/1/2>> <<Jugador>>");
                    }
                } else{
                    System.out.println("[ERROR] El jugador no esta conectado");
                }
            } else{
                System.out.println("[ERROR] Ejecuta /gm <<0/1/2>> <<Jugador>>");
            }
        } else{
           // The permission check comes before any argument handling, so without it even a bare
           // /gm only reports the missing permission.
           Player p = (Player) sender;
           //Si el Jugador tiene permisos para ejecutar este comando
            if(p.hasPermission("withercommands.gm")){
                //Si el jugador ejecuta /gm
                if(args.length == 0){
                    p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /gm <<0/1/2>> o /gm <<o/1/2>> <<Jugador>>");
                }
                // /gm modo
                else if(args.length == 1){
                    switch(args[0]){
                        case "0":
                            p.setGameMode(GameMode.SURVIVAL);
                            // Logs the display name, which may be a nickname or carry color codes,
                            // unlike the target branches that log the raw argument.
                            System.out.println("Modo de juego cambiado al jugador: " + p.getDisplayName());
                            p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Survival");
                            return false;
                        case "1":
                            p.setGameMode(GameMode.CREATIVE);
                            System.out.println("Modo de juego cambiado al jugador: " + p.getDisplayName());
                            p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Creativo");
                            return false;
                        case "2":
                            p.setGameMode(GameMode.ADVENTURE);
                            System.out.println("Modo de juego cambiado al jugador: " + p.getDisplayName());
                            p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Aventura");
                            return false;
                        default:
                            p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /gm <<0/1/2>> o /gm <<0/1/2>> <<Jugador>>");
                    }
                }
                // /gm <<modo de juego> <<Jugador>>
                else if(args.length == 2){
                    // Here withercommands.gm alone is enough to change anyone else's mode, because
                    // there is no separate permission for targets. Three or more arguments match
                    // none of these branches and get no reply at all.
                    Player victima = Bukkit.getPlayer(args[1]);
                    //Si el jugador esta conectado
                    if(victima != null){
                        // Both the target and the sender are told. The target's message does not
                        // say who made the change.
                        switch(args[0]){
                            case "0":
                                victima.setGameMode(GameMode.SURVIVAL);
                                System.out.println("Modo de juego cambiado al jugador: " + args[1]);
                                victima.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Survival");
                                p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has cambiado el modo de juego al jugador: " + ChatColor.YELLOW + args[1]);
                                return false;
                            case "1":
                                victima.setGameMode(GameMode.CREATIVE);
                                System.out.println("Modo de juego cambiado al jugador: " + args[1]);
                                victima.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Creativo");
                                p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has cambiado el modo de juego al jugador: " + ChatColor.YELLOW + args[1]);
                                return false;
                            case "2":
                                victima.setGameMode(GameMode.ADVENTURE);
                                System.out.println("Modo de juego cambiado al jugador: " + args[1]);
                                victima.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Aventura");
                                p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has cambiado el modo de juego al jugador: " + ChatColor.YELLOW + args[1]);
                                return false;
                            default:
                                p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /gm <<0/1/2>> o /gm <<o/1/2>> <<Jugador>>");
                        }
                    } else{
                        p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado");
                    }
                }
            } else{
                p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando");
            }
        }
        return false;
    }
}
