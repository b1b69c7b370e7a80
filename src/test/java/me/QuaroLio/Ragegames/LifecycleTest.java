/*
 * Starts the server with a prepared data.yml and world.yml and checks what enabling reads back. A
 * complete arena saved is waiting and one with only a maximum is unready. Its join sign is
 * redrawn, top-10 wall 3 is rebuilt, and wall 4, which has no location, is dropped from the data.
 * It then checks that quitting and stopping the server hand back a player's items and save his
 * stats.
 */
package me.QuaroLio.Ragegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import me.QuaroLio.Ragegames.Manager.GameManager;
import me.QuaroLio.Ragegames.Manager.GameState;
import me.QuaroLio.Ragegames.Util.Top10;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.BeforeClass;
import org.junit.Test;

public class LifecycleTest extends ServerTest {

	/**
	 * A block-centre location at 0.5, 64, 0.5, used for both the lobby and spawn 1.
	 */
	private static final String SPOT = "{x: 0.5, y: 64.0, z: 0.5, yaw: 0.0, pitch: 0.0, world: world}";

	@BeforeClass
	public static void setUp() throws IOException {
		// The config is empty. The data describes two arenas and two walls, and world.yml puts a
		// sign post at 5, 64, 5, where arena saved keeps its sign.
		start("", "plugins/RageGames/data.yml", "games:\n"
				+ "  saved:\n    max: 4\n    lobby: " + SPOT + "\n    spawns:\n      '1': " + SPOT + "\n"
				+ "    sign: {x: 5, y: 64, z: 5, world: world}\n"
				+ "  half:\n    max: 2\n"
				+ "top:\n  '3':\n    loc: {'==': org.bukkit.Location, world: world, x: 100.5, y: 67.0, z: 100.5, yaw: 0.0, pitch: 0.0}\n"
				+ "    direction: NORTH\n  '4':\n    direction: EAST\n",
				"world.yml", "blocks:\n  5,64,5: {type: SIGN_POST, data: 0, lines: ['', '', '', ''], skull: SKELETON, rotation: NORTH}\n");
	}

	@Test
	public void enableReadsArenasSignsAndWallsBack() {
		assertEquals(GameState.WAITING, GameManager.getGame("saved").state);
		assertEquals(GameState.UNREADY, GameManager.getGame("half").state);
		assertTrue(run("block 5 64 5").contains("lines - RG 4 -|[Lobby]|saved|0/4"));
		assertEquals("3", Top10.getTop10("3").getID());
		// Wall 3 stands at 100.5, 67, 100.5 facing north, so rank #1 is on the wall sign one block
		// lower and one block north, at 100, 66, 99.
		assertTrue(run("block 100 66 99").contains("WALL_SIGN data 5 lines #1|"));
		assertFalse(Main.instance.getData().contains("top.4"));
	}

	@Test
	public void quitAndDisableGiveThingsBack() {
		run("join Quinn", "give Quinn IRON_SWORD 3", "Quinn: /rm join saved");
		Player quinn = player("Quinn");
		run("quit Quinn");
		assertFalse(GameManager.inGame(quinn));
		assertEquals(Material.IRON_SWORD, quinn.getInventory().getItem(3).getType());
		run("join Rita", "give Rita IRON_SWORD 3", "Rita: /rm join saved");
		Player rita = player("Rita");
		// Stopping the server with Rita still in the arena checks the shutdown path: the game
		// ends, her sword comes back and her stats reach data.yml under her UUID.
		server.stop();
		assertFalse(GameManager.inGame(rita));
		assertEquals(Material.IRON_SWORD, rita.getInventory().getItem(3).getType());
		File data = new File(folder, "plugins/RageGames/data.yml");
		assertTrue(YamlConfiguration.loadConfiguration(data).contains("stats." + rita.getUniqueId()));
	}
}
