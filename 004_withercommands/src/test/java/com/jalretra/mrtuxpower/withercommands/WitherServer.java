package com.jalretra.mrtuxpower.withercommands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.StandInServer;

/** A stand-in server with WitherCommands, started once (with the lines given) so that its files are written, on an empty database. */
class WitherServer extends StandInServer {
	final String firstStart;

	WitherServer(String... firstStartLines) throws Exception {
		emptyDatabase();
		firstStart = run(firstStartLines);
	}

	/** Asserts that the output holds each part. */
	static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), () -> "no «" + part + "» in\n" + out);
		}
	}

	/** Sets path, value pairs in a yml file under plugins/WitherCommands. */
	void set(String file, Object... pathsAndValues) throws Exception {
		File f = file("plugins/WitherCommands/" + file).toFile();
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
		for (int i = 0; i < pathsAndValues.length; i += 2) {
			yml.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		}
		yml.save(f);
	}
}
