// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/** Loads a plug-in from a jar, or a folder of classes, by its plugin.yml. */
public class JavaPluginLoader {

	/** A class loader of the plug-in's own, under the server's, makes the main class named in plugin.yml. */
	public static JavaPlugin load(File source) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if (yml == null) {
			throw new IllegalArgumentException(source + " holds no plugin.yml");
		}
		PluginDescriptionFile description;
		try (InputStreamReader reader = new InputStreamReader(yml.openStream(), StandardCharsets.UTF_8)) {
			description = new PluginDescriptionFile(YamlConfiguration.loadConfiguration(reader));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(description, loader);
		return plugin;
	}
}
