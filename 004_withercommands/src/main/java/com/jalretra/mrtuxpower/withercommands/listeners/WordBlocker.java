/*
 * Masks blocked chat words with asterisks before the message goes out. It runs at LOW priority, so
 * listeners at later priorities see the masked text. The config is read from disk again for every
 * chat message.
 */
package com.jalretra.mrtuxpower.withercommands.listeners;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

@SuppressWarnings("deprecation")
public class WordBlocker implements Listener {
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerChat(AsyncPlayerChatEvent e)
    {
        System.out.println("block");
        final File config = new File ("plugins/WitherCommands/config.yml");
        FileConfiguration FC=YamlConfiguration.loadConfiguration(config);
        List<String> BloquedWords = FC.getStringList("bloquedwords");
        String message = e.getMessage();
        String replace = "";
        for(int i = 0; i < BloquedWords.size(); i++){
            // The trailing space means an entry only matches where it is followed by a space or
            // the end of the message: "bad" matches "so bad" but not "badge". Only the message is
            // lowercased, so entries written with capitals never match.
            if((message.toLowerCase() + " ").contains(BloquedWords.get(i) + " ")){
                replace = "";
                // One asterisk per character of the entry, so "bad" gives "***".
                for(int iii = 0; iii < BloquedWords.get(i).length(); iii++){
                    replace = replace + "*";
                }
                // With (?i), every case-insensitive occurrence is replaced, including inside other
                // words once the entry matched. For example, "Bad badge" becomes "*** ***ge".
                message = message.replaceAll("(?i)" + BloquedWords.get(i), replace);
            }
        }
        e.setMessage(message);
    }
}
