package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Moves players to other players or to block coordinates. Before every move, the moved player's
 * previous spot is written to jugadores.yml under "<uuid>.lloc".
 */
public class Tp implements CommandExecutor {

  public Main plugin;
  /**
   * Relative path, so it resolves against the server's working directory.
   */
  File playerdatafile = new File("plugins/WitherCommands_Classic/jugadores.yml");
  public Tp(Main plugin) {
    this.plugin = plugin;
  }
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("tp")) {

      // Reloaded from disk on every call, so the latest file contents are always the base for the
      // write below. A missing file loads as an empty config.
      FileConfiguration playerdataconfig = YamlConfiguration.loadConfiguration(playerdatafile);

      // The console may only use the two-player form. Zero, one or more than two args print the
      // usage line and do nothing else.
      if (!(sender instanceof Player)) {
        if (args.length < 2) {
          System.out.println("[ERROR] Ejecuta /tp <<Jugador1> <<Jugador2>>");
        }
        if (args.length > 2) {
          System.out.println("[ERROR] Ejecuta /tp <<Jugador1> <<Jugador2>>");
        }
        if (args.length == 2) {
          Player p1 = Bukkit.getPlayer(args[0]);
          Player p2 = Bukkit.getPlayer(args[1]);
          if (p1 != null) {
            if (p2 != null) {
              double p1x = p1.getLocation().getX();
              double p1y = p1.getLocation().getY();
              double p1z = p1.getLocation().getZ();
              double p1yaw = p1.getLocation().getYaw();
              double p1pitch = p1.getLocation().getPitch();
              // Keys are "<uuid>.lloc.mundo", ".x", ".y", ".z", ".yaw" and ".pitch". Yaw and pitch
              // are floats stored widened to double.
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.mundo", p1.getWorld().getName());
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.x", p1x);
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.y", p1y);
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.z", p1z);
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.yaw", p1yaw);
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.pitch", p1pitch);
              // Saved before the teleport, so the stored spot is the one the player left. A failed
              // save is only logged, and the teleport still goes ahead.
              try {
                playerdataconfig.save(playerdatafile);
              } catch (IOException e1) {
                System.out.println("[ERROR] El archivo jugadores.yml no existe.");
              }
              p1.teleport(p2);
              p1.sendMessage(ChatColor.GREEN+"Has sido teletransportado al jugador: "+ChatColor.YELLOW+p2.getDisplayName());
              System.out.println("Has teletransportado al jugador: "+args[0]+" al jugador: "+args[1]);
            } else {
              System.out.println("[ERROR] El jugador "+args[1]+" no esta conectado");
            }
          } else {
            System.out.println("[ERROR] El jugador "+args[0]+" no esta conectado");
          }
        }
      } else {
        Player p = (Player) sender;
        if (p.hasPermission("withercommands.tp")) {
          // Each argument count is checked separately. Five or more args match no branch and get
          // no reply.
          if (args.length == 0) {
            p.sendMessage(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"Ejecuta /tp <<Jugador1>>, /tp <<Jugador1>> <<Jugador2>> o /tp <<X Y Z>>");
          }
          // One arg: the sender goes to that player, and the sender's own spot is stored.
          if (args.length == 1) {
            Player p1 = Bukkit.getPlayer(args[0]);
            if (p1 != null) {
              double px = p.getLocation().getX();
              double py = p.getLocation().getY();
              double pz = p.getLocation().getZ();
              double pyaw = p.getLocation().getYaw();
              double ppitch = p.getLocation().getPitch();
              playerdataconfig.set(p.getUniqueId().toString()+".lloc.mundo", p.getWorld().getName());
              playerdataconfig.set(p.getUniqueId().toString()+".lloc.x", px);
              playerdataconfig.set(p.getUniqueId().toString()+".lloc.y", py);
              playerdataconfig.set(p.getUniqueId().toString()+".lloc.z", pz);
              playerdataconfig.set(p.getUniqueId().toString()+".lloc.yaw", pyaw);
              playerdataconfig.set(p.getUniqueId().toString()+".lloc.pitch", ppitch);
              try {
                playerdataconfig.save(playerdatafile);
              } catch (IOException e1) {
                System.out.println("[Error] El archivo jugadores.yml no existe.");
              }
              p.teleport(p1);
              p.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has sido teletransportado al jugador: "+ChatColor.YELLOW+args[0]);
            } else {
              p.sendMessage(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"El jugador: "+ChatColor.YELLOW+args[0]+ChatColor.RED+" no esta conectado");
            }
          }
          // Two args: the first player goes to the second. Only the moved player's spot is stored,
          // not the sender's.
          if (args.length == 2) {
            Player p1 = Bukkit.getPlayer(args[0]);
            Player p2 = Bukkit.getPlayer(args[1]);
            if (p1 != null) {
              if (p2 != null) {
                double p1x = p1.getLocation().getX();
                double p1y = p1.getLocation().getY();
                double p1z = p1.getLocation().getZ();
                double p1yaw = p1.getLocation().getYaw();
                double p1pitch = p1.getLocation().getPitch();
                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.mundo", p1.getWorld().getName());
                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.x", p1x);
                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.y", p1y);
                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.z", p1z);
                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.yaw", p1yaw);
                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.pitch", p1pitch);
                try {
                  playerdataconfig.save(playerdatafile);
                } catch (IOException e1) {
                  System.out.println("[ERROR] El archivo jugadores.yml no existe");
                }
                p1.teleport(p2);
                p1.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has sido teletransportado al jugador: "+ChatColor.YELLOW+p2.getDisplayName());
                p.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has teletransportado el jugador: "+ChatColor.YELLOW+args[0]+ChatColor.GREEN+" al jugador "+ChatColor.YELLOW+args[1]);
              } else {
                p.sendMessage(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"El jugador: "+ChatColor.YELLOW+args[1]+ChatColor.RED+" no esta conectado");
              }
            } else {
              p.sendMessage(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"El jugador: "+ChatColor.YELLOW+args[0]+ChatColor.RED+" no esta conectado");
            }
          }
          // Three args: the sender goes to integer coordinates in the sender's current world.
          if (args.length == 3) {
            double px = p.getLocation().getX();
            double py = p.getLocation().getY();
            double pz = p.getLocation().getZ();
            double pyaw = p.getLocation().getYaw();
            double ppitch = p.getLocation().getPitch();
            playerdataconfig.set(p.getUniqueId().toString()+".lloc.mundo", p.getWorld().getName());
            playerdataconfig.set(p.getUniqueId().toString()+".lloc.x", px);
            playerdataconfig.set(p.getUniqueId().toString()+".lloc.y", py);
            playerdataconfig.set(p.getUniqueId().toString()+".lloc.z", pz);
            playerdataconfig.set(p.getUniqueId().toString()+".lloc.yaw", pyaw);
            playerdataconfig.set(p.getUniqueId().toString()+".lloc.pitch", ppitch);
            // Stored before the coordinates are parsed, so a bad number still overwrites the saved
            // spot even though no teleport follows.
            try {
              playerdataconfig.save(playerdatafile);
            } catch (IOException e1) {
              System.out.println("[ERROR] El archivo jugadores.yml no existe.");
            }
            try {
              // parseInt rejects decimals such as "10.5", which ends in the error message below.
              // For "/tp 10 64 -5" the target is exactly (10.0, 64.0, -5.0), a block corner, with
              // yaw and pitch both 0.
              int x = Integer.parseInt(args[0]);
              int y = Integer.parseInt(args[1]);
              int z = Integer.parseInt(args[2]);
              Location ltp = new Location (p.getWorld(), x, y, z);
              p.teleport(ltp);
              p.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has sido teletransportado a las coordenadas: "+ChatColor.YELLOW+args[0]+ChatColor.GREEN+","+ChatColor.YELLOW+args[1]+ChatColor.GREEN+","+ChatColor.YELLOW+args[2]);
            } catch (Exception e1) {
              p.sendMessage(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"No ha sido posible teletransportarte");
            }
          }
          // Four args: the named player goes to coordinates in that player's own world, and both
          // the sender and the moved player are told.
          if (args.length == 4) {
            Player p1 = Bukkit.getPlayer(args[0]);
            if (p1 != null) {
              double p1x = p1.getLocation().getX();
              double p1y = p1.getLocation().getY();
              double p1z = p1.getLocation().getZ();
              double p1yaw = p1.getLocation().getYaw();
              double p1pitch = p1.getLocation().getPitch();
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.mundo", p1.getWorld().getName());
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.x", p1x);
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.y", p1y);
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.z", p1z);
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.yaw", p1yaw);
              playerdataconfig.set(p1.getUniqueId().toString()+".lloc.pitch", p1pitch);
              try {
                playerdataconfig.save(playerdatafile);
              } catch (IOException e1) {
                // Unlike the other branches, a failed save is reported to the sender here, yet the
                // parse and teleport below still run.
                p.sendMessage(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"No ha sido posible teletransportar a ese jugador");
              }
              try {
                int p1xtp = Integer.parseInt(args[1]);
                int p1ytp = Integer.parseInt(args[2]);
                int p1ztp = Integer.parseInt(args[3]);
                Location p1tp = new Location(p1.getWorld(), p1xtp, p1ytp, p1ztp);
                p1.teleport(p1tp);
                p.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has teletransportado al jugador "+ChatColor.YELLOW+args[0]+ChatColor.GREEN+" a las coordenadas: "+ChatColor.YELLOW+args[1]+ChatColor.GREEN+","+ChatColor.YELLOW+args[2]+ChatColor.GREEN+","+ChatColor.YELLOW+args[3]);
                p1.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has sido teletransportado a las coordenadas: "+ChatColor.YELLOW+args[1]+ChatColor.GREEN+","+ChatColor.YELLOW+args[2]+ChatColor.GREEN+","+ChatColor.YELLOW+args[3]);
              } catch (Exception e1) {
                p.sendMessage(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"No ha sido posible teletransportar a ese jugador");
              }
            } else {
              p.sendMessage(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"El jugador: "+ChatColor.YELLOW+args[0]+ChatColor.RED+" no esta conectado");
            }
          }
        } else {
          p.sendMessage(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"No tienes permiso para ejecutar este comando");
        }
      }
    }
    // Always true, so Bukkit never adds the usage text, whatever branch ran.
    return true;
  }
}
