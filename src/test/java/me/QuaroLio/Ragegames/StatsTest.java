/*
 * Starts a server with no arena and checks how player statistics are loaded, shown, ranked and
 * saved, and how points pass through PointsAPI. stored writes a record under the player's UUID
 * into the plugin's data before that player joins, so the plugin reads it on join. The points test
 * turns PointsAPI off and on again, so it leaves the plugin enabled for the other tests.
 */
package me.QuaroLio.Ragegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.QuaroLio.Ragegames.Util.Points;
import me.QuaroLio.Ragegames.Util.Stats;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.BeforeClass;
import org.junit.Test;

public class StatsTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws IOException {
		start("");
	}

	/**
	 * The id is the offline player's UUID, the same the plugin uses once the player joins; games
	 * and wins are fixed at 3 and 1.
	 */
	private static UUID stored(String name, int points, int kills, int deaths) {
		UUID id = Bukkit.getOfflinePlayer(name).getUniqueId();
		Main.instance.getData().set("stats." + id + ".points", points);
		Main.instance.getData().set("stats." + id + ".kills", kills);
		Main.instance.getData().set("stats." + id + ".deaths", deaths);
		Main.instance.getData().set("stats." + id + ".games", 3);
		Main.instance.getData().set("stats." + id + ".wins", 1);
		return id;
	}

	@Test
	public void statsAreLoadedOnJoinShownAndSavedOnQuit() {
		UUID id = stored("Stan", 40, 201, 200);
		String out = run("join Stan", "Stan: /rm stats");
		assertTrue(out.contains("[Stan] [RageGames] Statistics of Stan:"));
		// K/D is kills over deaths: 201 / 200 = 1.005, shown as 1.01.
		for (String line : new String[] { "Points: 40", "Kills: 201", "Deaths: 200", "K/D: 1.01", "Played games: 3", "Won games: 1" })
			assertTrue(line, out.contains(line));
		assertTrue(run("Stan: /rm stats Admin").contains("You don't have the permission"));
		// Seeing another player's statistics needs rm.stats.others.
		assertTrue(run("perm Stan rm.stats.others", "Stan: /rm stats Admin").contains("Statistics of Admin:"));
		Stats.addKill(player("Stan"));
		// The kill is only in memory until quit saves data.yml, so reading the file gives 201 + 1
		// = 202.
		run("quit Stan");
		File data = new File(folder, "plugins/RageGames/data.yml");
		assertEquals(202, YamlConfiguration.loadConfiguration(data).getInt("stats." + id + ".kills"));
	}

	@Test
	public void rankFollowsPointsAndKdRounds() {
		UUID low = stored("Ava", 10, 5, 0);
		UUID high = stored("Bea", 30, 7, 3);
		// More points means a smaller rank number; a UUID with no record gets -1.
		assertTrue(Stats.getRank(high) < Stats.getRank(low));
		assertEquals(-1, Stats.getRank(UUID.randomUUID()));
		// With 0 deaths the K/D is the kills, 5; 7 / 3 = 2.333 gives 2.33.
		assertEquals(5.0, Stats.getKD(low), 0);
		assertEquals(2.33, Stats.getKD(high), 0);
	}

	@Test
	public void pointsGoThroughPointsApiOnlyWhileItIsEnabled() {
		run("join Pia");
		Player pia = player("Pia");
		assertTrue(Points.addPoints(pia, 20));
		assertEquals(20, Points.getPoints(pia));
		assertEquals(20, Stats.getPoints(pia));
		// Taking 30 from a balance of 20 is refused and leaves 20; taking 5 then gives 15.
		assertFalse(Points.removePoints(pia, 30));
		assertTrue(Points.removePoints(pia, 5));
		assertEquals(15, Stats.getPoints(pia));
		JavaPlugin api = Bukkit.getPluginManager().getPlugin("PointsAPI");
		// While PointsAPI is off, adding fails and the balance stays 15; it is turned on again so
		// the class ends with it enabled.
		Bukkit.getPluginManager().disablePlugin(api);
		assertFalse(Points.addPoints(pia, 10));
		assertEquals(15, Stats.getPoints(pia));
		Bukkit.getPluginManager().enablePlugin(api);
	}
}
