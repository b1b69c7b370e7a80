package me.QuaroLio.Ragegames;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.QuaroLio.Ragegames.Manager.Game;
import me.QuaroLio.Ragegames.Manager.GameManager;

import org.bukkit.craftbukkit.v1_9_R2.Console;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.entity.Player;
import org.junit.AfterClass;

/**
 * Starts the stand-in server with RageGames and PointsAPI in a new folder, once per test class
 * (each class runs in a JVM of its own), and acts through its console as players do.
 */
public abstract class ServerTest {

	protected static CraftServer server;
	protected static File folder;
	private static Console console;
	private static ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Keys that the given config.yml leaves out come from the plugin's own config.yml. Files are
	 * given as pairs of path and text.
	 */
	protected static void start(String config, String... files) throws IOException {
		folder = Files.createTempDirectory("ragegames").toFile();
		write("plugins/RageGames/config.yml", config);
		for (int i = 0; i < files.length; i += 2)
			write(files[i], files[i + 1]);
		server = new CraftServer(folder, new PrintStream(out, true, "UTF-8"));
		server.start();
		console = new Console(server);
		run("join Admin", "perm Admin *");
	}

	protected static void write(String path, String text) throws IOException {
		File f = new File(folder, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Runs console lines and answers what the server printed since the last call.
	 */
	protected static String run(String... lines) {
		for (String line : lines)
			console.run(line);
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		out.reset();
		return printed;
	}

	protected static Player player(String name) {
		return server.getPlayer(name);
	}

	/**
	 * An arena with lobby and spawn 1 at 0.5 64 0.5, joined by the given players.
	 */
	protected static Game arena(String name, int max, String... players) {
		run("tp Admin 0.5 64 0.5", "Admin: /rm add " + name + " " + max, "Admin: /rm setlobby " + name,
				"Admin: /rm addspawn " + name);
		for (String p : players) {
			if (player(p) == null)
				run("join " + p);
			run(p + ": /rm join " + name);
		}
		return GameManager.getGame(name);
	}

	/**
	 * From the second join: countdown cut to 5 s, 10 s warmup, then the match runs.
	 */
	protected static void startMatch(Game g) {
		run("Admin: /rm start " + g.getName(), "tick 340");
	}
}
