/*
 * Starts one server with an empty config.yml and makes the arena main for four players, then
 * drives the /rm setup commands through the console and checks the printed text, the game state
 * and the entries in data.yml. Every test shares that server and the arena main, so the tests that
 * change main stop its match, clear its hologram or sign and make their players leave before they
 * end.
 */
package me.QuaroLio.Ragegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.QuaroLio.Ragegames.Manager.Game;
import me.QuaroLio.Ragegames.Manager.GameManager;
import me.QuaroLio.Ragegames.Manager.GameState;

import org.junit.BeforeClass;
import org.junit.Test;

public class SetupTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws IOException {
		start("");
		arena("main", 4);
	}

	/**
	 * Pulls the wall id out of the removal hint printed after /rm top; without the hint the test
	 * fails with the whole output as its message.
	 */
	private static String topId(String out) {
		Matcher m = Pattern.compile("Remove it with /rg top (\\d+)!").matcher(out);
		assertTrue(out, m.find());
		return m.group(1);
	}

	@Test
	public void addCreatesArenaOfAtLeastTwo() {
		// A maximum of 1 is raised: the data then holds 2 for games.one.max.
		assertTrue(run("Admin: /rm add one 1").contains("New game created!"));
		assertEquals(2, Main.instance.getData().getInt("games.one.max"));
		// Names are compared without case, so ONE collides with the arena one made just before.
		assertTrue(run("Admin: /rm add ONE 4").contains("This game does already exist."));
		// A maximum that is not a number prints the usage line and creates nothing, as the null
		// below checks.
		assertTrue(run("Admin: /rm add two x").contains("/rg add [Name] [Max. Players] Creates a game"));
		assertNull(GameManager.getGame("two"));
	}

	@Test
	public void lobbyAndSpawnMakeArenaReady() {
		// Lobby and spawn take the admin's position, so standing at z 7.5 with yaw 90 lets the
		// asserts below tell them apart.
		run("Admin: /rm add ready 4", "tp Admin 3.5 64 7.5 90 0");
		Game g = GameManager.getGame("ready");
		run("Admin: /rm setlobby ready");
		// A lobby alone is not enough; the first spawn, which gets id (1), switches the arena to
		// WAITING.
		assertEquals(GameState.UNREADY, g.state);
		assertTrue(run("Admin: /rm addspawn ready").contains("(1)"));
		assertEquals(GameState.WAITING, g.state);
		assertEquals(7.5, g.getLobby().getZ(), 0);
		assertEquals(90, g.getSpawn().getYaw(), 0);
		assertTrue(run("Admin: /rm removespawn ready 7").contains("There is no spawn with the id 7."));
	}

	@Test
	public void newSpawnTakesLowestFreeId() {
		// The three spawns get ids 1, 2 and 3; removing 2 leaves a gap, which the next spawn fills
		// before 4 is used.
		run("Admin: /rm add spawns 4", "Admin: /rm addspawn spawns", "Admin: /rm addspawn spawns",
				"Admin: /rm addspawn spawns");
		assertTrue(run("Admin: /rm removespawn spawns 2").contains("The spawn has been removed."));
		assertTrue(run("Admin: /rm addspawn spawns").contains("(2)"));
		assertTrue(run("Admin: /rm addspawn spawns").contains("(4)"));
	}

	@Test
	public void hologramShowsOwnStatsUntilLeaveOrWarmup() {
		Game g = GameManager.getGame("main");
		// The hologram stands at 9 64 9 and shows only while someone is in the arena.
		run("tp Admin 9 64 9", "Admin: /rm setholo main", "join Holly", "Holly: /rm join main");
		assertTrue(run("entities").contains("ArmorStand at world 9.0 64.0 9.0 0.0 0.0 \"Statistics\""));
		run("Holly: /rm leave");
		assertFalse(run("entities").contains("ArmorStand"));
		// Ivy is the second joiner, so the countdown is cut and 120 ticks carry the arena into
		// WARMUP, where the hologram is gone.
		run("Holly: /rm join main", "join Ivy", "Ivy: /rm join main", "Admin: /rm start main", "tick 120");
		assertEquals(GameState.WARMUP, g.state);
		assertFalse(run("entities").contains("ArmorStand"));
		run("Admin: /rm stop main");
		// Clears the hologram entry so that later joins to main spawn no ArmorStand.
		Main.instance.getData().set("games.main.holo", null);
	}

	@Test
	public void removeStopsAndDeletesArena() {
		// Gina is inside, so removing the arena must also put her out of the game.
		arena("gone", 4, "Gina");
		assertTrue(run("Admin: /rm remove gone").contains("You removed the game."));
		assertFalse(GameManager.inGame(player("Gina")));
		assertNull(GameManager.getGame("gone"));
		assertFalse(Main.instance.getData().contains("games.gone"));
	}

	@Test
	public void joinSignFollowsArenaAndJoins() {
		// The tag and the name match without case; the plugin rewrites the sign with the arena's
		// name and its count of 0 of 4.
		assertTrue(run("sign Admin 5 64 5 [rg]|MAIN").contains("lines - RG 4 -|[Lobby]|main|0/4"));
		run("join Sam", "click Sam 5 64 5");
		assertTrue(GameManager.inGame(player("Sam")));
		assertTrue(run("block 5 64 5").contains("|main|1/4"));
		// A sign for an arena that does not exist is refused and its block turns back to AIR.
		String unknown = run("sign Admin 6 64 5 [RG]|nothing");
		assertTrue(unknown.contains("nothing is not a game."));
		assertTrue(unknown.contains("6 64 5: AIR"));
		// Breaking needs a permission Tom lacks, so the sign stays; the admin's break then also
		// drops games.main.sign.
		String refused = run("join Tom", "break Tom 5 64 5");
		assertTrue(refused.contains("[Tom] [RageGames] You don't have the permission"));
		assertTrue(refused.contains("5 64 5: SIGN_POST"));
		assertTrue(run("break Admin 5 64 5").contains("5 64 5: AIR"));
		assertFalse(Main.instance.getData().contains("games.main.sign"));
		run("Sam: /rm leave");
	}

	@Test
	public void top10WallIsBuiltAndRemovedById() {
		// A wall facing north is built in front of the admin, from z 99 to 95 and y 67 down to 64;
		// the probes check skulls and signs at its corners.
		String id = topId(run("tp Admin 100.5 64 100.5", "Admin: /rm top north"));
		assertTrue(run("block 100 67 99").contains("SKULL"));
		assertTrue(run("block 100 66 95").contains("lines #5|"));
		assertTrue(run("block 100 65 99").contains("lines #6|"));
		assertTrue(run("block 100 64 95").contains("SKULL"));
		assertTrue(run("Admin: /rm top " + id).contains("You removed the Top10 wall."));
		assertTrue(run("block 100 67 99").contains("AIR"));
	}

	@Test
	public void removedWallIdResolvesOnlyToTheNewerWall() {
		// Removing a frees its id, and the wall made next takes it again, so c equals a.
		String a = topId(run("tp Admin 200.5 64 200.5", "Admin: /rm top east"));
		String b = topId(run("tp Admin 300.5 64 300.5", "Admin: /rm top south"));
		run("Admin: /rm top " + a);
		String c = topId(run("tp Admin 400.5 64 400.5", "Admin: /rm top west"));
		assertEquals(a, c);
		run("Admin: /rm top " + c);
		assertTrue(run("block 399 67 400").contains("AIR"));
		// After c is gone its id is unknown, and the answer lists the ids still stored, among them
		// b.
		String unknown = run("Admin: /rm top " + c);
		assertTrue(unknown.contains("There is now Top10 wall with the id #" + c));
		assertTrue(unknown.contains("└ " + b));
		assertTrue(Main.instance.getData().contains("top." + b));
	}
}
