/*
 * Runs with BungeeCord mode on, lobby server hub and a three-slot arena bun. It checks that a
 * plain server join already enters the arena, that ping shows the motd, that leaving connects the
 * player to the lobby, and that stopping the arena can shut the server down.
 */
package me.QuaroLio.Ragegames;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

public class BungeeTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws IOException {
		start("bungeecord:\n  enable: true\n  lobby: hub\n  motd: '%status% %players%/%max%'\n");
		arena("bun", 3);
	}

	@Test
	public void joinsFirstArenaShowsMotdAndSendsLeaversToLobby() {
		String out = run("join Zed", "tick 15");
		assertFalse(out.contains("[all] Zed joined"));
		assertTrue(out.contains("[Zed] [RageGames] Zed joined the game (1/3)"));
		assertTrue(run("ping").contains("motd: Lobby 1/3 | players 2/3"));
		assertTrue(run("Zed: /leave").contains("[Zed] plugin message BungeeCord: Connect hub"));
		// After the lobby name is changed to none, the next leave ends in the BungeeCord error
		// message.
		Main.instance.getConfig().set("bungeecord.lobby", "none");
		assertTrue(run("Zed: /rm join bun", "Zed: /leave").contains("[Zed] [RageGames] A BungeeCord error occurred."));
		assertFalse(run("quit Zed").contains("[all]"));
		// With bungeecord.stop on, stopping a running arena stops the whole server.
		Main.instance.getConfig().set("bungeecord.stop", true);
		run("join Yan", "tick 15", "Admin: /rm stop bun");
		assertTrue(server.isStopped());
	}
}
