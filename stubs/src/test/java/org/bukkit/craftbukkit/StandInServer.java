package org.bukkit.craftbukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * For the plug-ins' tests: the stand-in server in a server folder of its own, loading the
 * module's built classes and plugin.yml (target/classes) as a server loads a plug-in, fed typed lines.
 */
public class StandInServer {
	public final Path dir;

	public StandInServer() throws IOException {
		dir = Files.createTempDirectory("server");
	}

	/** Starts the server, types the lines and stop, and returns all that it printed. */
	public String run(String... lines) throws Exception {
		String own = new File("target").getAbsolutePath();
		List<String> classPath = new ArrayList<>();
		for (String entry : System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")).split(File.pathSeparator)) {
			if (!new File(entry).getAbsolutePath().startsWith(own)) {
				classPath.add(entry);
			}
		}
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", String.join(File.pathSeparator, classPath),
				Main.class.getName(), new File("target/classes").getAbsolutePath()).directory(dir.toFile()).redirectErrorStream(true).start();
		try (Writer in = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8)) {
			for (String line : lines) {
				in.write(line + "\n");
			}
			in.write("stop\n");
		}
		StringBuilder out = new StringBuilder();
		Thread reader = new Thread(() -> {
			try (InputStream s = server.getInputStream()) {
				out.append(new String(s.readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				out.append(e);
			}
		});
		reader.start();
		if (!server.waitFor(120, TimeUnit.SECONDS)) {
			server.destroyForcibly();
		}
		reader.join();
		System.out.println(out);
		return out.toString();
	}

	/** Drops every table of the database that the module's shipped config.yml names. */
	public static void emptyDatabase() throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("src/main/resources/config.yml"));
		try (Connection db = DriverManager.getConnection("jdbc:mysql://" + config.getString("SQL.dbip") + ":" + config.getString("SQL.port") + "/"
				+ config.getString("SQL.dbname"), config.getString("SQL.user"), config.getString("SQL.password"));
				ResultSet tables = db.createStatement().executeQuery("SHOW TABLES")) {
			List<String> names = new ArrayList<>();
			while (tables.next()) {
				names.add(tables.getString(1));
			}
			for (String name : names) {
				db.createStatement().executeUpdate("DROP TABLE `" + name + "`");
			}
		}
	}

	public Path file(String path) {
		return dir.resolve(path);
	}
}
