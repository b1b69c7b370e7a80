/*
 * Checks language choice and the answers of the command in arena msg. It covers German or English
 * by client locale, info and help, unknown subcommands, missing permission and console use,
 * reload, and how arguments and unknown keys appear in messages.
 */
package me.QuaroLio.Ragegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import me.QuaroLio.Ragegames.Language.Messages;

import org.bukkit.ChatColor;
import org.junit.BeforeClass;
import org.junit.Test;

public class MessagesTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws IOException {
		start("");
		arena("msg", 4);
	}

	@Test
	public void germanForDeDeEnglishOtherwise() {
		// Locale matching ignores case: de_de and de_DE both get German, and fr_FR falls back to
		// English.
		assertTrue(run("join Udo de_de", "Udo: /rm leave").contains("[Udo] [RageGames] Du bist in keinem Spiel."));
		assertTrue(run("join Ute de_DE", "Ute: /rm leave").contains("[Ute] [RageGames] Du bist in keinem Spiel."));
		assertTrue(run("join Fred fr_FR", "Fred: /rm leave").contains("[Fred] [RageGames] You are not in a game."));
	}

	@Test
	public void rmAnswersInfoHelpAndErrors() {
		// /rg gives the same answer as /rm.
		String out = run("Admin: /rg");
		assertTrue(out.contains("[Admin] [RageGames] You are playing RageGames v1.0."));
		assertTrue(out.contains("[Admin] └ RageGames is by QuaroLio (https://www.spigotmc.org)."));
		out = run("Admin: /rm help");
		assertTrue(out.contains("[Admin] [RageGames] Commands:"));
		assertTrue(out.contains("[Admin] └ /rg top [NORTH|EAST|SOUTH|WEST] Creates a top10 wall"));
		assertTrue(run("Admin: /rm foo").contains("[Admin] [RageGames] Use /rg help to display the commands."));
		assertTrue(run("join Vera", "Vera: /rm reload").contains("[Vera] [RageGames] You don't have the permission"));
		// A line without a player prefix is answered to CONSOLE, which may not use these player
		// commands.
		assertTrue(run("rm help").contains("[CONSOLE] [RageGames] You must be a player"));
	}

	@Test
	public void reloadReadsConfigAndRedrawsSigns() throws IOException {
		// A sign for arena msg is placed first. The config file is then replaced and the arena
		// maximum changed to 6, so reload must take the new time value and redraw the sign with RG
		// 6.
		run("sign Admin 5 64 5 [RG]|msg");
		write("plugins/RageGames/config.yml", "time: 42\n");
		Main.instance.getData().set("games.msg.max", 6);
		assertTrue(run("Admin: /rm reload").contains("The settings have been reloaded."));
		assertEquals(42, Main.instance.getConfig().getInt("time"));
		assertTrue(run("block 5 64 5").contains("lines - RG 6 -"));
	}

	@Test
	public void valuesAreShownAsTheyAreAndMissingOnesStay() {
		// $1 and a backslash are special in regex replacement strings, and the message must show
		// them unchanged.
		assertTrue(run("Admin: /rm removespawn msg $1").contains("There is no spawn with the id $1."));
		assertTrue(run("Admin: /rm removespawn msg a\\b").contains("There is no spawn with the id a\\b."));
		// A message given fewer arguments than placeholders keeps the rest as %v.
		assertEquals("Al joined the game (%v/%v)", ChatColor.stripColor(Messages.msg("joined", "Al")));
		assertEquals("MELDE: nokey", ChatColor.stripColor(Messages.msg("nokey")));
	}
}
