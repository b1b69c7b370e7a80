/*
 * Runs against a real MySQL-compatible database through a connection of its own. The tables are
 * dropped before the plugin starts, so enabling creates rg_stats empty. One test checks that kills
 * are written on quit, kept in one row across quits and read back on join. The other checks that a
 * failed load does not overwrite the stored row on quit.
 */
package me.QuaroLio.Ragegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.QuaroLio.Ragegames.Util.Stats;

import org.bukkit.Bukkit;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Needs the MariaDB on localhost that .ci/run starts, with the database and user of config.yml.
 */
public class MySQLStatsTest extends ServerTest {

	/**
	 * Kept apart from the plugin's connection, so rows are checked as the database holds them.
	 */
	private static Connection db;

	@BeforeClass
	public static void setUp() throws Exception {
		db = DriverManager.getConnection("jdbc:mysql://localhost:3306/ragegames", "ragegames", "ragegames");
		// Dropped before start because enabling creates the table only when it does not exist.
		db.createStatement().executeUpdate("DROP TABLE IF EXISTS rg_stats, rg_moved");
		start("mysql:\n  enable: true\n");
	}

	/**
	 * Gives for example "1 rows, kills 2". The count shows that the primary key kept the player to
	 * one row.
	 */
	private static String row(String id) throws SQLException {
		PreparedStatement st = db.prepareStatement("SELECT COUNT(*), MAX(Kills) FROM rg_stats WHERE Player = ?");
		st.setString(1, id);
		ResultSet rs = st.executeQuery();
		rs.next();
		return rs.getInt(1) + " rows, kills " + rs.getInt(2);
	}

	@Test
	public void statsAreSavedInRgStatsAndReadBack() throws SQLException {
		run("join Mel");
		String id = player("Mel").getUniqueId().toString();
		Stats.addKill(player("Mel"));
		run("quit Mel");
		assertEquals("1 rows, kills 1", row(id));
		run("join Mel");
		Stats.addKill(player("Mel"));
		run("quit Mel");
		assertEquals("1 rows, kills 2", row(id));
		// Wins are changed in the database while Mel is offline, so reading 5 proves that stats
		// are loaded from the table on join.
		PreparedStatement st = db.prepareStatement("UPDATE rg_stats SET Wins = 5 WHERE Player = ?");
		st.setString(1, id);
		st.executeUpdate();
		assertTrue(run("join Mel", "Mel: /rm stats").contains("[Mel] └ Won games: 5"));
	}

	@Test
	public void aFailedLoadLeavesTheRowAlone() throws SQLException {
		// The UUID of an offline player lets the row exist before Ned joins.
		String id = Bukkit.getOfflinePlayer("Ned").getUniqueId().toString();
		PreparedStatement st = db.prepareStatement("INSERT INTO rg_stats VALUES (?, 40, 7, 0, 0, 0)");
		st.setString(1, id);
		st.executeUpdate();
		// The table is missing while Ned joins, so loading fails. It is back before he quits, and
		// 7 kills remaining shows that the save did not write the failed load's 0 plus 1.
		db.createStatement().executeUpdate("RENAME TABLE rg_stats TO rg_moved");
		run("join Ned", "Ned: /rm stats");
		Stats.addKill(player("Ned"));
		db.createStatement().executeUpdate("RENAME TABLE rg_moved TO rg_stats");
		run("quit Ned");
		assertEquals("1 rows, kills 7", row(id));
	}
}
