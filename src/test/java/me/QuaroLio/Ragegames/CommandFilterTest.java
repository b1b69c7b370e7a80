/*
 * Starts with allowed-cmds set to /msg and /Tell and an arena cmd holding Pat and Quin, then
 * checks which commands players may use, and the ping, stats and fix commands inside a game.
 */
package me.QuaroLio.Ragegames;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommandFilterTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws IOException {
		start("allowed-cmds:\n- /msg\n- /Tell\n");
		arena("cmd", 4, "Pat", "Quin");
	}

	@Test
	public void inGameOnlyPluginAndAllowedCommandsPass() {
		assertFalse(run("Pat: /help").contains("Unknown command."));
		// /msgall is refused even though /msg is allowed, so an entry does not let through longer
		// commands that begin with it. /tell is refused although /Tell is listed.
		assertTrue(run("Pat: /msgall hi").contains("[Pat] Unknown command."));
		assertTrue(run("Pat: /tell Quin hi").contains("[Pat] Unknown command."));
		assertTrue(run("Pat: /vh").contains("[Pat] Unknown command."));
		assertTrue(run("Pat: /rm").contains("[Pat] [RageGames] You are playing RageGames"));
		// Ray joins with the rm.cmd permission, and Out is in no game. Both get /help answered as
		// unknown.
		assertTrue(run("join Ray", "perm Ray rm.cmd", "Ray: /rm join cmd", "Ray: /help").contains("[Ray] Unknown command."));
		assertTrue(run("join Out", "Out: /help").contains("[Out] Unknown command."));
	}

	@Test
	public void statsFixAndPingInGame() {
		((CraftPlayer) player("Pat")).getHandle().ping = 42;
		assertTrue(run("Pat: /ping").contains("[Pat] [RageGames] Your ping is 42ms."));
		assertTrue(run("Pat: /stats").contains("[Pat] [RageGames] Statistics of Pat:"));
		// The heading shows quin in lower case, though the command named Quin.
		assertTrue(run("perm Pat rm.stats.others", "Pat: /stats Quin").contains("[Pat] [RageGames] Statistics of quin:"));
		// Quin hides Pat himself, so /fix must not show Pat again while Admin stays visible.
		player("Quin").hidePlayer(player("Pat"));
		assertTrue(run("Quin: /fix").contains("[Quin] [RageGames] All invisible players have been fixed."));
		assertFalse(player("Quin").canSee(player("Pat")));
		assertTrue(player("Quin").canSee(player("Admin")));
	}
}
