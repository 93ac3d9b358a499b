/*
 * Implements the vvolar command, which sets a player's fly speed from a single digit 1 to 9,
 * mapped to that digit divided by ten. A player with the withercommands.vandar permission can
 * change their own speed or reset it with no arguments. With withercommands.vandar.otros as well,
 * that player can also change an online target's speed by name. Any non-player sender can use only
 * the two-argument target form and gets its feedback as ANSI-coloured lines on standard output,
 * while players get all feedback through ActionBarMessages. Message text comes from Language
 * lookups by key, and every branch ends by returning true.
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

/**
 * Holds no per-call state apart from the plugin reference, so each call depends only on the
 * sender, the arguments and which players are online.
 */
public class Vvolar implements CommandExecutor {
	
	public Main plugin;
	
	/**
	 * Stores the plugin instance passed in when the executor is created.
	 */
	public Vvolar(Main mains) {
		plugin = mains;
	}
	/**
	 * Checks the sender type first, then the number of arguments, then the exact argument text.
	 * Every path returns true, even an unmatched command name, so Bukkit never falls back to
	 * printing the command's usage text. All error feedback is sent by this method itself.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Guards against this executor being bound to other command names; a mismatch skips
		// everything and still returns true.
		if (cmd.getName().equalsIgnoreCase("vvolar")) {
			// Holds the digit as text for message substitution; it is set in the same case that
			// picks the speed, so the reported number always matches the applied value.
			String speed = "";
			if (sender instanceof Player) {
				Player jugador = (Player) sender;
				// This base permission gates every player form, including the two-argument one, so
				// changing another player's speed needs both this node and the .otros node.
				if (jugador.hasPermission("withercommands.vandar")) {
					if (args.length == 1) {
						// The string switch matches only the exact text 1 to 9, so input such as
						// 10, 05, 1.5 or a padded digit lands in default. For example, /vvolar 7
						// sets 0.7F and reports 7 through the flyspeedp message.
						switch(args[0]) {
						case "1":
							// Bukkit's setFlySpeed accepts values from -1 to 1 and throws outside
							// that range; all nine cases stay between 0.1 and 0.9.
							jugador.setFlySpeed(0.1F);
							speed = "1";
							// The Language text goes through translateAlternateColorCodes so '&'
							// colour codes in the configured message become chat colours; the INFO
							// prefix is built separately from ChatColor constants.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), jugador);
							return true;
						case "2":
							jugador.setFlySpeed(0.2F);
							speed = "2";
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), jugador);
							return true;
						case "3":
							jugador.setFlySpeed(0.3F);
							speed = "3";
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), jugador);
							return true;
						case "4":
							jugador.setFlySpeed(0.4F);
							speed = "4";
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), jugador);
							return true;
						case "5":
							jugador.setFlySpeed(0.5F);
							speed = "5";
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), jugador);
							return true;
						case "6":
							jugador.setFlySpeed(0.6F);
							speed = "6";
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), jugador);
							return true;
						case "7":
							jugador.setFlySpeed(0.7F);
							speed = "7";
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), jugador);
							return true;
						case "8":
							jugador.setFlySpeed(0.8F);
							speed = "8";
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), jugador);
							return true;
						case "9":
							jugador.setFlySpeed(0.9F);
							speed = "9";
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), jugador);
							return true;
						default:
							// Any other single argument leaves the speed unchanged and shows the
							// flyspeedplayer error to the sender.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("flyspeedplayer")), jugador);
							return true;
						}
					} else if (args.length == 2) {
						// Only players who already hold withercommands.vandar reach this point.
						// The name comes first and the digit second, so /vvolar someplayer 3 sets
						// that player's speed to 0.3F.
						if (jugador.hasPermission("withercommands.vandar.otros")) {
							// Bukkit.getPlayer finds only online players and returns null when
							// none matches; the next check turns that into the noconnected error.
							Player destino = Bukkit.getPlayer(args[0]);
							if (destino != null) {
								switch(args[1]) {
								case "1":
									destino.setFlySpeed(0.1F);
									speed = "1";
									// Two messages go out. The sender gets flyspeed filled with
									// the target's name and the digit, with null passed as the
									// third value. The target gets the same flyspeedp text that a
									// self-change would show.
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null)), jugador);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
									return true;
								case "2":
									destino.setFlySpeed(0.2F);
									speed = "2";
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null)), jugador);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
									return true;
								case "3":
									destino.setFlySpeed(0.3F);
									speed = "3";
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null)), jugador);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
									return true;
								case "4":
									destino.setFlySpeed(0.4F);
									speed = "4";
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null)), jugador);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
									return true;
								case "5":
									destino.setFlySpeed(0.5F);
									speed = "5";
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null)), jugador);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
									return true;
								case "6":
									destino.setFlySpeed(0.6F);
									speed = "6";
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null)), jugador);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
									return true;
								case "7":
									destino.setFlySpeed(0.7F);
									speed = "7";
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null)), jugador);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
									return true;
								case "8":
									destino.setFlySpeed(0.8F);
									speed = "8";
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null)), jugador);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
									return true;
								case "9":
									destino.setFlySpeed(0.9F);
									speed = "9";
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null)), jugador);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
									return true;
								default:
									// Unlike the other cases, this one has no return, so control
									// drops out of the switch and the nested ifs to the final
									// return true; the target's speed is left unchanged.
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("flyspeedplayer")), jugador);
								}
							} else {
								// Target not found online: nothing is changed and the sender sees
								// the noconnected message.
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("noconnected")), jugador);
							}
						} else {
							// The sender holds the base permission but not
							// withercommands.vandar.otros, so the two-argument form is refused.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), jugador);
						}
					} else if (args.length == 0){
						// No arguments sets the sender's own speed to 0.2F, reported as 2, exactly
						// as the case for 2 above does.
						jugador.setFlySpeed(0.2F);
						speed = "2";
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), jugador);
					} else {
						// Three or more arguments are rejected with the same flyspeedplayer error
						// used for a bad digit.
						ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("flyspeedplayer")), jugador);
					}
				} else {
					// The sender lacks withercommands.vandar, so every player form of the command
					// is refused.
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")), jugador);
				}
			} else {
				// Non-player senders skip every permission check and may only use the
				// name-then-digit form; there is no own-speed form for them.
				if (args.length == 2) {
					Player destino = Bukkit.getPlayer(args[0]);
					if (destino != null) {
						switch(args[1]) {
							case "1":
								destino.setFlySpeed(0.1F);
								speed = "1";
								// Feedback goes to standard output wrapped in ANSI escape codes
								// (32 green, 36 cyan, 33 yellow, 0 reset) rather than through the
								// sender. The flyspeed text is not passed through
								// translateAlternateColorCodes here, so '&' codes in it are not
								// converted.
								System.out.println("\u001B[32m [" + "\u001B[36m INFO" + "\u001B[32m ]" + "\u001B[33m " + Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null) + "\u001B" + "[0m");
								// The target player still receives the same action bar message as
								// on the player-issued path.
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
								return true;
							case "2":
								destino.setFlySpeed(0.2F);
								speed = "2";
								System.out.println("\u001B[32m [" + "\u001B[36m INFO" + "\u001B[32m ]" + "\u001B[33m " + Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null) + "\u001B" + "[0m");
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
								return true;
							case "3":
								destino.setFlySpeed(0.3F);
								speed = "3";
								System.out.println("\u001B[32m [" + "\u001B[36m INFO" + "\u001B[32m ]" + "\u001B[33m " + Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null) + "\u001B" + "[0m");
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
								return true;
							case "4":
								destino.setFlySpeed(0.4F);
								speed = "4";
								System.out.println("\u001B[32m [" + "\u001B[36m INFO" + "\u001B[32m ]" + "\u001B[33m " + Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null) + "\u001B" + "[0m");
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
								return true;
							case "5":
								destino.setFlySpeed(0.5F);
								speed = "5";
								System.out.println("\u001B[32m [" + "\u001B[36m INFO" + "\u001B[32m ]" + "\u001B[33m " + Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null) + "\u001B" + "[0m");
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
								return true;
							case "6":
								destino.setFlySpeed(0.6F);
								speed = "6";
								System.out.println("\u001B[32m [" + "\u001B[36m INFO" + "\u001B[32m ]" + "\u001B[33m " + Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null) + "\u001B" + "[0m");
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
								return true;
							case "7":
								destino.setFlySpeed(0.7F);
								speed = "7";
								System.out.println("\u001B[32m [" + "\u001B[36m INFO" + "\u001B[32m ]" + "\u001B[33m " + Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null) + "\u001B" + "[0m");
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
								return true;
							case "8":
								destino.setFlySpeed(0.8F);
								speed = "8";
								System.out.println("\u001B[32m [" + "\u001B[36m INFO" + "\u001B[32m ]" + "\u001B[33m " + Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null) + "\u001B" + "[0m");
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
								return true;
							case "9":
								destino.setFlySpeed(0.9F);
								speed = "9";
								System.out.println("\u001B[32m [" + "\u001B[36m INFO" + "\u001B[32m ]" + "\u001B[33m " + Language.getLanguageMessageStringMulti("flyspeed", destino.getName(), speed, null) + "\u001B" + "[0m");
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessageString("flyspeedp", speed)), destino);
								return true;
							default:
								// A bad digit prints the flyspeedc error in red (code 31); with no
								// return here, execution reaches the final return true.
								System.out.println("\u001B[32m [" + "\u001B[31m ERROR" + "\u001B[32m ]" + "\u001B[31m " + Language.getLanguageMessage("flyspeedc") + "\u001B" + "[0m");
							}
					} else {
						// No online player matched the name, so nothing changes and noconnected is
						// printed.
						System.out.println("\u001B[32m [" + "\u001B[36m INFO" + "\u001B[32m ]" + "\u001B[33m " + Language.getLanguageMessage("noconnected") + "\u001B" + "[0m");
					}
				} else {
					// Any argument count other than two, including none, prints flyspeedc and
					// changes nothing.
					System.out.println("\u001B[32m [" + "\u001B[31m ERROR" + "\u001B[32m ]" + "\u001B[31m " + Language.getLanguageMessage("flyspeedc") + "\u001B" + "[0m");
				}
			}
		}
		// Reached by the paths without their own return, such as the error branches and the
		// zero-argument reset. Returning true keeps Bukkit from sending the command's usage
		// message.
		return true;
	}
}
