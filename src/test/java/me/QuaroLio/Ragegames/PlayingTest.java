/*
 * Plays arena play through joining, leaving, VIP slots, two arenas, a full round, countdown rules,
 * starting, stopping and the plugin's own events. The after-step stops the arena and waits 40
 * ticks so each test begins with a waiting game. Tests that shrink the arena to two players set it
 * back to four at the end.
 */
package me.QuaroLio.Ragegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.QuaroLio.PointsAPI.PointsAPI;
import me.QuaroLio.Ragegames.Events.ArenaJoinEvent;
import me.QuaroLio.Ragegames.Events.ArenaLeaveEvent;
import me.QuaroLio.Ragegames.Events.GameStartEvent;
import me.QuaroLio.Ragegames.Manager.Game;
import me.QuaroLio.Ragegames.Manager.GameManager;
import me.QuaroLio.Ragegames.Manager.GameState;
import me.QuaroLio.Ragegames.Util.Stats;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayingTest extends ServerTest {

	/**
	 * Static because the class-level setUp fills it once for all tests.
	 */
	private static Game g;

	@BeforeClass
	public static void setUp() throws IOException {
		start("time: 5\n");
		g = arena("play", 4);
	}

	@After
	public void stopGame() {
		// The 40 ticks let the stop finish before the next test joins players.
		run("Admin: /rm stop play", "tick 40");
	}

	private static boolean inGame(String name) {
		return GameManager.inGame(player(name));
	}

	/**
	 * Gives the player a sword in slot 3, a distant position, half an exp bar, level 7, creative
	 * mode and one speed effect, so the tests can see each one cleared on join and given back on
	 * leave.
	 */
	private static Player withThings(String name) {
		run("join " + name, "give " + name + " IRON_SWORD 3", "tp " + name + " 50 64 50");
		Player p = player(name);
		p.setExp(0.5f);
		p.setLevel(7);
		p.setGameMode(GameMode.CREATIVE);
		p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
		return p;
	}

	@Test
	public void joinSavesAndClearsPlayerAndSendsHimToLobby() {
		Player jo = withThings("Jo");
		run("perm Jo rm.manage");
		// Joining saves and clears the player and sends him to the lobby. Jo, who has rm.manage,
		// gets the start diamond in slot 0 and the slime ball for leaving in slot 8, while Kim,
		// without the permission, gets no diamond.
		assertTrue(run("Jo: /rm join play").contains("[Jo] [RageGames] Jo joined the game (1/4)"));
		assertEquals(GameMode.ADVENTURE, jo.getGameMode());
		assertEquals(0.5, jo.getLocation().getX(), 0);
		assertEquals(0, jo.getExp(), 0);
		assertTrue(jo.getActivePotionEffects().isEmpty());
		assertEquals(Material.AIR, jo.getInventory().getItem(3).getType());
		assertEquals(Material.DIAMOND, jo.getInventory().getItem(0).getType());
		assertEquals(Material.SLIME_BALL, jo.getInventory().getItem(8).getType());
		assertTrue(run("join Kim", "Kim: /rm join play").contains("[Jo] [RageGames] Kim joined the game (2/4)"));
		assertEquals(Material.AIR, player("Kim").getInventory().getItem(0).getType());
		// Slot 4 stays empty until a plugin named VIPHide is enabled and the player has vh.hide,
		// as for Lia, who then gets a name tag there.
		assertEquals(Material.AIR, jo.getInventory().getItem(4).getType());
		// An empty plugin that only carries the name VIPHide, so it can be found by name once
		// added and enabled.
		JavaPlugin vipHide = new JavaPlugin() {
		};
		vipHide.init(new PluginDescriptionFile(new ByteArrayInputStream("name: VIPHide".getBytes())), folder, null);
		Bukkit.getPluginManager().addPlugin(vipHide);
		Bukkit.getPluginManager().enablePlugin(vipHide);
		run("join Lia", "perm Lia vh.hide", "Lia: /rm join play");
		assertEquals(Material.NAME_TAG, player("Lia").getInventory().getItem(4).getType());
	}

	@Test
	public void joinRefusedInGameWhenFullAndOutsideLobby() {
		// With two slots, Lee is refused a second join, Max takes the last place and Ned is
		// refused. After start and 120 ticks the arena is running and still refuses him.
		g.setMaxPlayers(2);
		run("join Lee", "Lee: /rm join play");
		assertTrue(run("Lee: /rm join play").contains("[Lee] [RageGames] You are already in a game."));
		run("join Max", "Max: /rm join play");
		assertTrue(run("join Ned", "Ned: /rm join play").contains("[Ned] [RageGames] The game is full."));
		run("Admin: /rm start play", "tick 120");
		assertTrue(run("Ned: /rm join play").contains("You can't join the game! (Gamestatus: Running)"));
		assertFalse(inGame("Ned"));
		g.setMaxPlayers(4);
	}

	@Test
	public void vipTakesThePlaceOfTheFirstNonVip() {
		// Una and Vic fill both slots. Vic is a VIP and Una is not, so Wes, a VIP, pushes Una out.
		// Xia is refused because both players left are VIPs.
		g.setMaxPlayers(2);
		run("join Una", "join Vic", "perm Vic rm.vip", "join Wes", "perm Wes rm.vip", "join Xia", "perm Xia rm.vip",
				"Una: /rm join play", "Vic: /rm join play");
		assertTrue(run("Wes: /rm join play").contains("[Una] [RageGames] You have been kicked for a higher ranked player."));
		assertFalse(inGame("Una"));
		assertTrue(inGame("Wes"));
		assertTrue(run("Xia: /rm join play").contains("[Xia] [RageGames] The game is full."));
		g.setMaxPlayers(4);
	}

	@Test
	public void leaveGivesEverythingBack() {
		Player liv = withThings("Liv");
		run("join Mo", "Mo: /rm join play");
		// Liv rejoins before each of the six leave commands, and every one must give back her
		// sword, mode, exp, level, effect, position and the main scoreboard.
		for (String cmd : new String[] { "/rm leave", "/leave", "/l", "/hub", "/lobby", "/lb" }) {
			run("Liv: /rm join play");
			assertTrue(cmd, run("Liv: " + cmd).contains("[Mo] [RageGames] Liv left the game."));
			assertEquals(Material.IRON_SWORD, liv.getInventory().getItem(3).getType());
			assertEquals(GameMode.CREATIVE, liv.getGameMode());
			assertEquals(0.5, liv.getExp(), 0);
			assertEquals(7, liv.getLevel());
			assertEquals(1, liv.getActivePotionEffects().size());
			assertEquals(50, liv.getLocation().getX(), 0);
			assertEquals(Bukkit.getScoreboardManager().getMainScoreboard(), liv.getScoreboard());
		}
		// Clicking with the slime ball in slot 8 also leaves.
		run("Liv: /rm join play", "hold Liv 8", "click Liv");
		assertFalse(inGame("Liv"));
		// Leaving when not in a game only sends a message, and run with no commands collects it.
		g.leave(liv);
		assertTrue(run().contains("[Liv] [RageGames] You are not in a game."));
	}

	@Test
	public void twoArenasKeepTheirOwnPlayers() {
		run("join Alex", "Alex: /rm join play");
		// A second arena made while Alex plays in the first: Bob's join message stays in it, and
		// stopping it removes only Bob.
		arena("second", 4);
		String joined = run("join Bob", "Bob: /rm join second");
		assertTrue(joined.contains("[Bob] [RageGames] Bob joined the game (1/4)"));
		assertFalse(joined.contains("[Alex]"));
		run("Admin: /rm stop second");
		assertTrue(inGame("Alex"));
		assertFalse(inGame("Bob"));
	}

	@Test
	public void roundRunsFromCountdownToRanks() {
		// With two players the countdown shows level 60 after a second. Start and 120 ticks bring
		// warmup with bow and arrows. The knife kill gives Rae 15, so she ranks first, wins, and
		// has 165 on PointsAPI when the round ends in waiting.
		run("join Rae", "join Sid", "Rae: /rm join play", "Sid: /rm join play", "tick 20");
		Player rae = player("Rae");
		assertEquals(60, rae.getLevel());
		assertTrue(run("Admin: /rm start play", "tick 120").contains("[Rae] sound ENTITY_PLAYER_LEVELUP"));
		assertEquals(GameState.WARMUP, g.state);
		assertEquals(Material.BOW, rae.getInventory().getItem(0).getType());
		assertEquals(Material.ARROW, rae.getInventory().getItem(8).getType());
		run("tick 240");
		assertTrue(run("show Rae").contains("sidebar: RageBoard 0:05 |"));
		run("tp Rae 0.5 64 0.5", "tp Sid 0.5 64 1.5", "hold Rae 1", "hit Rae Sid");
		String end = run("tick 100");
		assertTrue(end.contains("[Sid] [RageGames] ➊ Rae - 15"));
		assertTrue(end.contains("[Sid] [RageGames] ➋ Sid - 0"));
		assertEquals(1, Stats.getWins(rae));
		assertEquals(165, ((PointsAPI) Bukkit.getPluginManager().getPlugin("PointsAPI")).getPoints(rae));
		assertFalse(inGame("Rae"));
		assertFalse(inGame("Sid"));
		assertEquals(GameState.WAITING, g.state);
	}

	@Test
	public void countdownFallsBackUnderTwoPlayers() {
		// Two players start the countdown. Once one leaves, the arena falls back to waiting and
		// the level shown to the other returns to 0.
		run("join Gus", "join Hal", "Gus: /rm join play", "Hal: /rm join play", "tick 20");
		assertEquals(GameState.STARTING, g.state);
		run("Hal: /rm leave", "tick 20");
		assertEquals(GameState.WAITING, g.state);
		assertEquals(0, player("Gus").getLevel());
	}

	@Test
	public void matchEndsWithOnePlayerLeft() {
		// A running match with only one player left ends: the arena waits again and the last
		// player is removed too. The second round checks the same after a start by command.
		run("join Ida", "join Jay", "Ida: /rm join play", "Jay: /rm join play");
		startMatch(g);
		assertEquals(GameState.RUNNING, g.state);
		run("Jay: /rm leave", "tick 20");
		assertEquals(GameState.WAITING, g.state);
		assertFalse(inGame("Ida"));
		run("Jay: /rm join play", "tick 20");
		assertTrue(inGame("Jay"));
		run("Ida: /rm join play", "Admin: /rm start play", "tick 320", "Jay: /rm leave", "tick 20");
		assertEquals(GameState.WAITING, g.state);
	}

	@Test
	public void startCutsCountdownToFiveSeconds() {
		// Start is refused outside a game and while alone. With two players the countdown at 60 is
		// cut to 5, and once the match is underway start is refused again.
		assertTrue(run("join Ann", "perm Ann rm.manage", "Ann: /rm start").contains("[Ann] [RageGames] You are not in a game."));
		run("Ann: /rm join play");
		assertTrue(run("Ann: /rm start").contains("[Ann] [RageGames] The countdown of the game can't be shortened."));
		run("join Ben", "Ben: /rm join play", "tick 20");
		assertEquals(60, player("Ann").getLevel());
		run("Ann: /start", "tick 20");
		assertEquals(5, player("Ann").getLevel());
		run("tick 100");
		assertTrue(run("Ann: /rm start play").contains("[Ann] [RageGames] The game can only be started during the waiting phase."));
	}

	@Test
	public void lobbyDiamondStartsToo() {
		// A manager clicking the diamond in slot 0 cuts the countdown to 5 just as the start
		// command does.
		run("join Cat", "perm Cat rm.manage", "join Dan", "Cat: /rm join play", "Dan: /rm join play", "tick 20",
				"hold Cat 0", "click Cat", "tick 20");
		assertEquals(5, player("Cat").getLevel());
	}

	@Test
	public void stopEndsTheGame() {
		// A player in the arena may stop it himself. Afterwards it accepts players again, an admin
		// outside can stop it by name, and an unknown name is reported.
		run("join Eve", "perm Eve rm.manage", "join Fay", "Eve: /rm join play", "Fay: /rm join play");
		startMatch(g);
		assertEquals(GameState.RUNNING, g.state);
		assertTrue(run("Eve: /stop").contains("[Eve] [RageGames] Stopped RageGames"));
		assertFalse(inGame("Eve"));
		assertFalse(inGame("Fay"));
		assertEquals(GameState.WAITING, g.state);
		run("Fay: /rm join play", "tick 20");
		assertTrue(inGame("Fay"));
		assertTrue(run("Admin: /rm stop play").contains("[Admin] [RageGames] Stopped RageGames"));
		assertFalse(inGame("Fay"));
		assertTrue(run("Admin: /rm stop nope").contains("That game could not be found!"));
	}

	@Test
	public void eventsReachOtherPlugins() {
		// A listener added under the plugin records each event and cancels only Kay's join. Kay's
		// join is still recorded but he stays out, and the start and Lou's leave follow in order.
		final List<String> seen = new ArrayList<>();
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onJoin(ArenaJoinEvent e) {
				seen.add("join " + e.getPlayer().getName());
				e.setCancelled(e.getPlayer().getName().equals("Kay"));
			}

			@EventHandler
			public void onLeave(ArenaLeaveEvent e) {
				seen.add("leave " + e.getPlayer().getName());
			}

			@EventHandler
			public void onStart(GameStartEvent e) {
				seen.add("start " + e.getGame().getName());
			}
		}, Main.instance);
		run("join Kay", "join Lou", "join Mia", "Kay: /rm join play", "Lou: /rm join play", "Mia: /rm join play",
				"Admin: /rm start play", "tick 120", "Lou: /rm leave");
		assertFalse(inGame("Kay"));
		assertEquals(Arrays.asList("join Kay", "join Lou", "join Mia", "start play", "leave Lou"), seen);
	}
}
