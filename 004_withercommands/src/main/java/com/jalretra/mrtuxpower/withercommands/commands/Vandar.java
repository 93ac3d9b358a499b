/*
 * Handles the vandar command, which sets a player's walk speed from a single digit 1 to 9. The
 * digit is mapped to digit/10, so "4" becomes 0.4. A console sender must name an online target and
 * a digit; it gets a colored log line on standard output and the target gets an action-bar notice.
 * A player sender needs withercommands.vandar to use any form of it. With one argument a player
 * changes their own speed, and with two they change another online player's speed, which also
 * needs withercommands.vandar.otros. With no argument they reset their own speed to 0.2. Every
 * message text comes from Language lookups by key, and every reply to a player goes out through
 * ActionBarMessages rather than chat.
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
 * Holds no state of its own apart from the plugin reference. Each call works only from its
 * arguments and the live online-player list, so one instance can serve every invocation.
 */
public class Vandar implements CommandExecutor {

	public Main plugin;

	public Vandar(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Chooses one of two branches by whether the sender is a Player. It returns true on every
	 * path, so Bukkit never falls back to printing the command's usage text, even for bad
	 * arguments; every error is reported by this method's own messages instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// The name check ignores case. For any other command name nothing happens, and true is
		// still returned.
		if (cmd.getName().equalsIgnoreCase("vandar")) {

			// Holds the chosen digit as text so the language messages show the level the user
			// typed rather than the float. It is only read after a branch below has assigned it.
			String speed = "";

			// Any sender that is not a Player lands here, such as the console or a command block.
			// Such senders have no walk speed of their own, so a target name is required. Replies
			// are printed to standard output, not sent back to the sender.
			if (!(sender instanceof Player)) {

				/*
				 * * * CONSOLA * * *
				 */

				if (args.length == 2) {

					// Looks the target up among online players. Null means no online player
					// matched args[0], which the else branch below handles.
					Player p1 = Bukkit.getPlayer(args[0]);

					if (p1 != null) {

						// Only the exact strings "1" to "9" are accepted. Input such as "01",
						// "10", "0.5" or "-1" falls to default, so setWalkSpeed only ever receives
						// 0.1 to 0.9, inside Bukkit's allowed range of -1 to 1.
						switch (args[1]) {

						case "1":
							// The speed is the digit divided by ten, so "1" gives 0.1f; the double
							// literal is cast because setWalkSpeed takes a float.
							p1.setWalkSpeed((float) 0.1);
							speed = "1";
							// The ANSI escape sequences color the console line, and the trailing
							// one resets the color. The walkspeed message gets the target's name
							// and the digit. It is not passed through
							// translateAlternateColorCodes, so any '&' codes in it print as they
							// are.
							System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
									+ Language.getLanguageMessageStringMulti("walkspeed", p1.getName(), speed, null)
									+ "\u001b[0m");

							// Tells the target their new level on the action bar. The console
							// needs no action-bar copy because it is not a player.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p1);
							break;

						case "2":
							// Same steps as case "1" with 0.2f, which is Bukkit's default walk
							// speed and the value the player no-argument form restores.
							p1.setWalkSpeed((float) 0.2);
							speed = "2";
							System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
									+ Language.getLanguageMessageStringMulti("walkspeed", p1.getName(), speed, null)
									+ "\u001b[0m");

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p1);
							break;

						case "3":
							// Cases "3" through "9" repeat the same pattern; for example, "5" sets
							// 0.5f and shows "5". A change to the message format has to be made in
							// every case, here and in both player switches.
							p1.setWalkSpeed((float) 0.3);
							speed = "3";
							System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
									+ Language.getLanguageMessageStringMulti("walkspeed", p1.getName(), speed, null)
									+ "\u001b[0m");

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p1);
							break;

						case "4":
							p1.setWalkSpeed((float) 0.4);
							speed = "4";
							System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
									+ Language.getLanguageMessageStringMulti("walkspeed", p1.getName(), speed, null)
									+ "\u001b[0m");

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p1);
							break;

						case "5":
							p1.setWalkSpeed((float) 0.5);
							speed = "5";
							System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
									+ Language.getLanguageMessageStringMulti("walkspeed", p1.getName(), speed, null)
									+ "\u001b[0m");

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p1);
							break;

						case "6":
							p1.setWalkSpeed((float) 0.6);
							speed = "6";
							System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
									+ Language.getLanguageMessageStringMulti("walkspeed", p1.getName(), speed, null)
									+ "\u001b[0m");

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p1);
							break;

						case "7":
							p1.setWalkSpeed((float) 0.7);
							speed = "7";
							System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
									+ Language.getLanguageMessageStringMulti("walkspeed", p1.getName(), speed, null)
									+ "\u001b[0m");

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p1);
							break;

						case "8":
							p1.setWalkSpeed((float) 0.8);
							speed = "8";
							System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
									+ Language.getLanguageMessageStringMulti("walkspeed", p1.getName(), speed, null)
									+ "\u001b[0m");

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p1);
							break;

						case "9":
							p1.setWalkSpeed((float) 0.9);
							speed = "9";
							System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
									+ Language.getLanguageMessageStringMulti("walkspeed", p1.getName(), speed, null)
									+ "\u001b[0m");

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p1);
							break;

						default:
							// For an unrecognised digit only a console error line is printed, and
							// the target's speed and screen stay unchanged.
							System.out.println("\u001b[32m [\u001b[31m ERROR\u001b[32m ]\u001b[31m "
									+ Language.getLanguageMessage("walkspeedu") + "\u001b[0m");
							break;

						}

					} else {
						// The target is offline or misnamed, so no speed changes and only the
						// noconnected text is logged.
						System.out.println("\u001b[32m [\u001b[36m INFO\u001b[32m ]\u001b[33m "
								+ Language.getLanguageMessage("noconnected") + "\u001b[0m");

					}

				} else {
					// Any argument count other than exactly two reuses the same walkspeedu error
					// as a bad digit.
					System.out.println("\u001b[32m [\u001b[31m ERROR\u001b[32m ]\u001b[31m "
							+ Language.getLanguageMessage("walkspeedu") + "\u001b[0m");
				}

			} else {

				/*
				 * * * JUGADOR * * *
				 */

				Player p = (Player) sender;

				// The base permission gates every player form, including the reset. Without it
				// only the nopermission notice is sent.
				if (p.hasPermission("withercommands.vandar")) {

					      /*
					       * CAMBIA SU PROPIA VELOCIDAD
					       */
					if (args.length == 1) {

						// In this own-speed form the sender is both the player changed and the one
						// notified, so one action-bar message is enough.
						switch (args[0]) {

						case "1":
							// The digit maps to digit/10 as in the console branch; for example,
							// "3" gives 0.3f.
							p.setWalkSpeed((float) 0.1);
							speed = "1";

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p);
							break;

						case "2":
							p.setWalkSpeed((float) 0.2);
							speed = "2";

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p);
							break;

						case "3":
							p.setWalkSpeed((float) 0.3);
							speed = "3";

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p);
							break;

						case "4":
							p.setWalkSpeed((float) 0.4);
							speed = "4";

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p);
							break;

						case "5":
							p.setWalkSpeed((float) 0.5);
							speed = "5";

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p);
							break;

						case "6":
							p.setWalkSpeed((float) 0.6);
							speed = "6";

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p);
							break;

						case "7":
							p.setWalkSpeed((float) 0.7);
							speed = "7";

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p);
							break;

						case "8":
							p.setWalkSpeed((float) 0.8);
							speed = "8";

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p);
							break;

						case "9":
							p.setWalkSpeed((float) 0.9);
							speed = "9";

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p);
							break;

						default:

							// A bad digit leaves the speed unchanged and shows walkspeedplayer
							// under a red ERROR tag on the sender's action bar.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessage("walkspeedplayer")),
									p);
							break;

						}
						      /*
						       * CAMBIA LA VELOCIDAD DE OTRO JUGADOR
						       */
					} else if (args.length == 2) {

						// Changing another player's speed needs the extra otros permission on top
						// of the base one already checked above.
						if (p.hasPermission("withercommands.vandar.otros")) {

							// Returns null when no online player matches the name. The match may
							// be the sender themself, in which case both notices below go to the
							// same player.
							Player p1 = Bukkit.getPlayer(args[0]);

							if (p1 != null) {

								switch (args[1]) {

								case "1":
									p1.setWalkSpeed((float) 0.1);
									speed = "1";

									// Each change sends two notices. The sender gets walkspeed
									// with the target's name and the level, and the target gets
									// walkspeedp with the level. Both have '&' codes translated to
									// colors, unlike the console log line.
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageStringMulti("walkspeed", p1.getName(),
															speed, null)),
											p);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageString("walkspeedp", speed)),
											p1);
									break;

								case "2":
									p1.setWalkSpeed((float) 0.2);
									speed = "2";

									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageStringMulti("walkspeed", p1.getName(),
															speed, null)),
											p);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageString("walkspeedp", speed)),
											p1);
									break;

								case "3":
									p1.setWalkSpeed((float) 0.3);
									speed = "3";

									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageStringMulti("walkspeed", p1.getName(),
															speed, null)),
											p);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageString("walkspeedp", speed)),
											p1);
									break;

								case "4":
									p1.setWalkSpeed((float) 0.4);
									speed = "4";

									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageStringMulti("walkspeed", p1.getName(),
															speed, null)),
											p);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageString("walkspeedp", speed)),
											p1);
									break;

								case "5":
									p1.setWalkSpeed((float) 0.5);
									speed = "5";

									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageStringMulti("walkspeed", p1.getName(),
															speed, null)),
											p);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageString("walkspeedp", speed)),
											p1);
									break;

								case "6":
									p1.setWalkSpeed((float) 0.6);
									speed = "6";

									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageStringMulti("walkspeed", p1.getName(),
															speed, null)),
											p);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageString("walkspeedp", speed)),
											p1);
									break;

								// Like the other cases in this switch, only the digit and the
								// float differ from case "1": "7" sets 0.7f and both notices show
								// "7".
								case "7":
									p1.setWalkSpeed((float) 0.7);
									speed = "7";

									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageStringMulti("walkspeed", p1.getName(),
															speed, null)),
											p);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageString("walkspeedp", speed)),
											p1);
									break;

								case "8":
									p1.setWalkSpeed((float) 0.8);
									speed = "8";

									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageStringMulti("walkspeed", p1.getName(),
															speed, null)),
											p);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageString("walkspeedp", speed)),
											p1);
									break;

								case "9":
									p1.setWalkSpeed((float) 0.9);
									speed = "9";

									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageStringMulti("walkspeed", p1.getName(),
															speed, null)),
											p);
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessageString("walkspeedp", speed)),
											p1);
									break;

								default:

									// For an invalid digit only the sender is told, and the
									// target's speed stays as it was.
									ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED
											+ "ERROR" + ChatColor.GOLD + "] "
											+ ChatColor.translateAlternateColorCodes('&',
													Language.getLanguageMessage("walkspeedplayer")),
											p);
									break;

								}

							} else {

								// When the target is offline the error goes to the sender only,
								// and nothing is changed.
								ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
										+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
												Language.getLanguageMessage("noconnected")),
										p);
							}

						} else {

							// The sender has the base permission but not otros, so the request is
							// refused before the target is looked up.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessage("nopermission")),
									p);
						}

					} else {

						/*
						 * LO VUELVE A DEJAR POR DEFAULT
						 */
						if (args.length == 0) {

							// No arguments resets the sender to 0.2f. It is reported as level "2",
							// matching exactly what the one-argument form with "2" shows.
							p.setWalkSpeed((float) 0.2);
							speed = "2";

							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessageString("walkspeedp", speed)),
									p);

						} else {

							// Three or more arguments give the same walkspeedplayer error as an
							// invalid digit, and the speed is left alone.
							ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
									+ ChatColor.GOLD + "] " + ChatColor.translateAlternateColorCodes('&',
											Language.getLanguageMessage("walkspeedplayer")),
									p);

						}

					}

				} else {

					// Reached only when the sender lacks the base permission; no argument is
					// examined.
					ActionBarMessages.sendActionBar(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
							+ ChatColor.GOLD + "] "
							+ ChatColor.translateAlternateColorCodes('&', Language.getLanguageMessage("nopermission")),
							p);
				}

			}

		}

		return true;
	}

}
