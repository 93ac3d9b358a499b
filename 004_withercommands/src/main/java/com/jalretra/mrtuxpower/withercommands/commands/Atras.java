/*
 * Sends a player back to the location stored for them in the lastloc column of the withercommands
 * table. The lastloc text is split at commas into world, x, y, z, yaw and pitch and turned into a
 * Location, and the player is teleported after SaveLastLoc.save has been called for them. The
 * console may name any online player. A player either moves themself, subject to a per-name
 * cooldown held in delay, or names another online player if they hold an extra permission. Each
 * path opens the SQL connection, runs one query and closes the connection again, on success and on
 * exception alike.
 */
package com.jalretra.mrtuxpower.withercommands.commands;

import com.jalretra.mrtuxpower.withercommands.Main;
import com.jalretra.mrtuxpower.withercommands.util.ActionBarMessages;
import com.jalretra.mrtuxpower.withercommands.util.Language;
import com.jalretra.mrtuxpower.withercommands.util.SQL;
import com.jalretra.mrtuxpower.withercommands.util.SaveLastLoc;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Registered as the executor for the atras command; onCommand checks the name again, so it does
 * nothing for any other command.
 */
public class Atras implements CommandExecutor{
	
	public Main plugin;
	
	public Atras(Main atras) {
		this.plugin = atras;
	}
	
	/**
	 * One SQL helper for the executor; each branch calls openConnection on it before preparing the
	 * statement through the static SQL.connection, and calls closeConnection afterwards on both
	 * the success path and the exception path.
	 */
	SQL sqlutil = new SQL();
	
	/**
	 * Time in milliseconds of each player's last successful self-return, keyed by player name.
	 * Only the no-argument player path reads or writes it, so console use and moving other players
	 * set no cooldown.
	 */
	public HashMap<String, Long> delay = new HashMap<String, Long>();
	/**
	 * A relative path, so it is resolved against the server's working directory. It is loaded
	 * again each time a cooldown check runs, so a changed tiempo applies on the next use.
	 */
	public final File Config = new File ("plugins/WitherCommands/config.yml");
	
	/**
	 * Branches on sender type first. The console needs exactly one player name. A player needs
	 * withercommands.atras; with no argument they move themself, and with one argument they move
	 * someone else. Any other argument count prints the backusage message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		if (cmd.getName().equalsIgnoreCase("atras")){
			if (!(sender instanceof Player)){
				if (args.length == 1){
					Player p1 = Bukkit.getPlayer(args[0]);
					if (p1 != null){
						try{
							sqlutil.openConnection();
							PreparedStatement sql = SQL.connection.prepareStatement("SELECT lastloc FROM `withercommands` WHERE uuid=?;");
							sql.setString(1, p1.getUniqueId().toString());
							ResultSet result = sql.executeQuery();
							// If the UUID has no row, next() returns false and getString throws,
							// so the catch below ends the command with no message.
							result.next();
							String locationlast = result.getString("lastloc");
							// Each scan grows an end index until the substring holds a comma, so
							// the index ends one past that comma. For "world,1.5,64,-3,90,0" the
							// first loop stops at worldx 6, giving world "world". The later scans
							// give x "1.5", y "64", z "-3", yaw "90" and pitch "0". A string with
							// fewer than five commas pushes an index past its end and throws,
							// which lands in the catch.
							int worldx = 0;
							while (locationlast.substring(0, worldx).contains(",") == false){
								worldx++;
							}
							// worldx-1 is the index of the first comma, so the comma is left out
							// of the world name.
							String world = locationlast.substring(0, worldx-1);
							int xx = worldx+1;
							// Each later scan starts one past the field's first character and
							// stops one past its comma, so xx-1 is the comma. In the example, xx
							// is 10 and x is "1.5". The fields are read as world, x, y, z, yaw,
							// pitch.
							while (locationlast.substring(worldx+1, xx).contains(",") == false){
								xx++;
							}
							String x = locationlast.substring(worldx, xx-1);
							int yx = xx+1;
							while (locationlast.substring(xx+1, yx).contains(",") == false){
								yx++;
							}
							String y = locationlast.substring(xx, yx-1);
							int zx = yx+1;
							while (locationlast.substring(yx+1, zx).contains(",") == false){
								zx++;
							}
							String z = locationlast.substring(yx, zx-1);
							int pitchx = zx+1;
							while (locationlast.substring(zx+1, pitchx).contains(",") == false){
								pitchx++;
							}
							String yaw = locationlast.substring(zx, pitchx-1);
							// Everything after the fifth comma is taken as the pitch, so an extra
							// trailing field would end up inside it and fail to parse.
							String pitch = locationlast.substring(pitchx, locationlast.length());
							World w = Bukkit.getWorld(world);
							double xconv = Double.parseDouble(x);
							double yconv = Double.parseDouble(y);
							double zconv = Double.parseDouble(z);
							Float pitchconv = Float.parseFloat(pitch);
							Float yawconv = Float.parseFloat(yaw);
							// Location takes yaw before pitch, which matches the order in the
							// stored string: yaw is the fifth field and pitch the last.
							Location teleport = new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
							// Runs before teleport, while the player is still at the position they
							// are leaving.
							SaveLastLoc.save(p1);
							p1.teleport(teleport);
							result.close();
							sql.close();
							sqlutil.closeConnection();
						}catch (Exception e){
							e.printStackTrace();
							sqlutil.closeConnection();
							return true;
							}
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("lastlocmessage")), p1);
						// The target gets the action bar, and the console gets an ANSI-coloured
						// line built from playerlastloc.
						System.out.println("\033[32m [\033[36m INFO\033[32m ]\033[33m " + Language.getLanguageMessagePlayer("playerlastloc", p1, null, null) + "\033[0m");
					} else {
						// Bukkit.getPlayer returned null, so no online player matched the name.
						System.out.println("\033[32m [\033[36m INFO\033[32m ]\033[33m " + Language.getLanguageMessage("noconnected"));
					}
				} else {
					System.out.println("\033[32m [\033[31m ERROR\033[32m ]\033[31m " + Language.getLanguageMessage("backusage") + "\033[0m");
				}
			} else {
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.atras")){
					if (args.length == 0){
						// A stored time means the player has used this before, and the wait is
						// measured from that time.
						if (delay.containsKey(p.getName())){
							FileConfiguration CC = YamlConfiguration.loadConfiguration(Config);
				    		ConfigurationSection CS = CC.getConfigurationSection("comandos");
							// Cooldown length in seconds, read from
							// comandos.lobby.cuentaatras.tiempo in the config file.
							int tiempo = CS.getInt("lobby.cuentaatras.tiempo");
							// Seconds left, computed with whole-second division on both times.
							// With the last use at 100000 ms, tiempo 5 and now 102500 ms, the
							// result is 100 + 5 - 102 = 3, so the player is told 3. At 105000 ms
							// it is 0 and the return goes ahead.
							Long delayt = delay.get(p.getName())/1000+tiempo-System.currentTimeMillis()/1000;
							if (delayt > 0){
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageTime("delay", delayt.toString())), p);
							} else {
								try{
									sqlutil.openConnection();
									PreparedStatement sql = SQL.connection.prepareStatement("SELECT lastloc FROM `withercommands` WHERE uuid=?;");
									sql.setString(1, p.getUniqueId().toString());
									ResultSet result = sql.executeQuery();
									result.next();
									String locationlast = result.getString("lastloc");
									int worldx = 0;
									// Same comma parse as in the console branch, read from this
									// player's own row.
									while (locationlast.substring(0, worldx).contains(",") == false){
										worldx++;
									}
									String world = locationlast.substring(0, worldx-1);
									int xx = worldx+1;
									while (locationlast.substring(worldx+1, xx).contains(",") == false){
										xx++;
									}
									String x = locationlast.substring(worldx, xx-1);
									int yx = xx+1;
									while (locationlast.substring(xx+1, yx).contains(",") == false){
										yx++;
									}
									String y = locationlast.substring(xx, yx-1);
									int zx = yx+1;
									while (locationlast.substring(yx+1, zx).contains(",") == false){
										zx++;
									}
									String z = locationlast.substring(yx, zx-1);
									int pitchx = zx+1;
									while (locationlast.substring(zx+1, pitchx).contains(",") == false){
										pitchx++;
									}
									String yaw = locationlast.substring(zx, pitchx-1);
									String pitch = locationlast.substring(pitchx, locationlast.length());
									World w = Bukkit.getWorld(world);
									double xconv = Double.parseDouble(x);
									double yconv = Double.parseDouble(y);
									double zconv = Double.parseDouble(z);
									Float pitchconv = Float.parseFloat(pitch);
									Float yawconv = Float.parseFloat(yaw);
									Location teleport = new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
									SaveLastLoc.save(p);
									p.teleport(teleport);
									result.close();
									sql.close();
									sqlutil.closeConnection();
								}catch (Exception e){
									e.printStackTrace();
									sqlutil.closeConnection();
									return true;
									}
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("lastlocmessage")), p);
								// Restarts the cooldown once the player has been moved back.
								delay.put(p.getName(), System.currentTimeMillis());
							}
						} else {
							// No entry exists yet, so the first use skips the cooldown and only
							// starts it afterwards.
							try{
								sqlutil.openConnection();
								PreparedStatement sql = SQL.connection.prepareStatement("SELECT lastloc FROM `withercommands` WHERE uuid=?;");
								sql.setString(1, p.getUniqueId().toString());
								ResultSet result = sql.executeQuery();
								result.next();
								String locationlast = result.getString("lastloc");
								int worldx = 0;
								while (locationlast.substring(0, worldx).contains(",") == false){
									worldx++;
								}
								String world = locationlast.substring(0, worldx-1);
								int xx = worldx+1;
								while (locationlast.substring(worldx+1, xx).contains(",") == false){
									xx++;
								}
								String x = locationlast.substring(worldx, xx-1);
								int yx = xx+1;
								while (locationlast.substring(xx+1, yx).contains(",") == false){
									yx++;
								}
								String y = locationlast.substring(xx, yx-1);
								int zx = yx+1;
								while (locationlast.substring(yx+1, zx).contains(",") == false){
									zx++;
								}
								String z = locationlast.substring(yx, zx-1);
								// yawx marks the comma after the yaw field, the same index the
								// other copies call pitchx.
								int yawx = zx+1;
								while (locationlast.substring(zx+1, yawx).contains(",") == false){
									yawx++;
								}
								String yaw = locationlast.substring(zx, yawx-1);
								String pitch = locationlast.substring(yawx, locationlast.length());
								World w = Bukkit.getWorld(world);
								double xconv = Double.parseDouble(x);
								double yconv = Double.parseDouble(y);
								double zconv = Double.parseDouble(z);
								Float pitchconv = Float.parseFloat(pitch);
								Float yawconv = Float.parseFloat(yaw);
								Location teleport = new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
								SaveLastLoc.save(p);
								p.teleport(teleport);
								result.close();
								sql.close();
								sqlutil.closeConnection();
							}catch (Exception e){
								e.printStackTrace();
								sqlutil.closeConnection();
								return true;
								}
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("lastlocmessage")), p);
							// Set only after a successful return; a failure that returns from the
							// catch leaves delay unchanged.
							delay.put(p.getName(), System.currentTimeMillis());
						}
					} else {
						if (args.length == 1){
							// Moving someone else also needs withercommands.atras.otros, and it
							// applies no cooldown to either player.
							if (p.hasPermission("withercommands.atras.otros")){
								Player p1 = Bukkit.getPlayer(args[0]);
								if (p1 != null){
									try{
										sqlutil.openConnection();
										PreparedStatement sql = SQL.connection.prepareStatement("SELECT lastloc FROM `withercommands` WHERE uuid=?;");
										sql.setString(1, p1.getUniqueId().toString());
										ResultSet result = sql.executeQuery();
										result.next();
										String locationlast = result.getString("lastloc");
										int worldx = 0;
										while (locationlast.substring(0, worldx).contains(",") == false){
											worldx++;
										}
										String world = locationlast.substring(0, worldx-1);
										int xx = worldx+1;
										while (locationlast.substring(worldx+1, xx).contains(",") == false){
											xx++;
										}
										String x = locationlast.substring(worldx, xx-1);
										int yx = xx+1;
										while (locationlast.substring(xx+1, yx).contains(",") == false){
											yx++;
										}
										String y = locationlast.substring(xx, yx-1);
										int zx = yx+1;
										while (locationlast.substring(yx+1, zx).contains(",") == false){
											zx++;
										}
										String z = locationlast.substring(yx, zx-1);
										int pitchx = zx+1;
										while (locationlast.substring(zx+1, pitchx).contains(",") == false){
											pitchx++;
										}
										String yaw = locationlast.substring(zx, pitchx-1);
										String pitch = locationlast.substring(pitchx, locationlast.length());
										World w = Bukkit.getWorld(world);
										double xconv = Double.parseDouble(x);
										double yconv = Double.parseDouble(y);
										double zconv = Double.parseDouble(z);
										Float pitchconv = Float.parseFloat(pitch);
										Float yawconv = Float.parseFloat(yaw);
										Location teleport = new Location(w, xconv, yconv, zconv, yawconv, pitchconv);
										// Saves the target's position, not the sender's.
										SaveLastLoc.save(p1);
										p1.teleport(teleport);
										result.close();
										sql.close();
										sqlutil.closeConnection();
									}catch (Exception e){
										e.printStackTrace();
										sqlutil.closeConnection();
										return true;
										}
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("lastlocmessage")), p1);
									// Both players are told: the target through lastlocmessage,
									// and the sender through playerlastloc filled in with the
									// target.
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessagePlayer("playerlastloc", p1, null, null)), p);
								} else {
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), p);
								}
							} else {
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
							}
						} else {
							// Two or more arguments.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("backusage")), p);
						}
					}
				} else {
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), p);
				}
			}
		}
		// Always true, so Bukkit never falls back to the command's usage text; the branches above
		// report every error themselves.
		return true;
	}

}
