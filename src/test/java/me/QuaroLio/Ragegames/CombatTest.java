/*
 * Plays a four-slot arena fight with Ace and Bo. The before-step joins both and starts a match
 * only when the arena is not running, so tests share one match and compare values before and
 * after. The tests cover kills by knife, explosive arrow and thrown axe, with their messages, kill
 * and death stats, round points, stored points and PointsAPI balance. They also cover when damage
 * counts, glass broken by arrows and coming back, and the refusal of any world change by players
 * in a game.
 */
package me.QuaroLio.Ragegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import me.QuaroLio.PointsAPI.PointsAPI;
import me.QuaroLio.Ragegames.Manager.Game;
import me.QuaroLio.Ragegames.Manager.GameManager;
import me.QuaroLio.Ragegames.Manager.GameState;
import me.QuaroLio.Ragegames.Util.Stats;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CombatTest extends ServerTest {

	/**
	 * Static because the class-level setUp fills them once for all tests.
	 */
	private static Game g;
	private static Player ace;
	private static Player bo;

	@BeforeClass
	public static void setUp() throws IOException {
		start("destroy-glass: true\n");
		g = arena("fight", 4, "Ace", "Bo");
		ace = player("Ace");
		bo = player("Bo");
	}

	/**
	 * A running match, nobody invincible, Ace with the knife at the spawn and Bo three blocks
	 * south of him.
	 */
	@Before
	public void running() {
		// Tests that stop the arena leave it waiting, so the next test rejoins both players and
		// starts again.
		if (g.state != GameState.RUNNING) {
			run("Ace: /rm join fight", "Bo: /rm join fight");
			startMatch(g);
		}
		// 25 ticks is more than the one second after a spawn during which damage is cancelled.
		// Slot 1 holds the knife.
		run("tick 25", "tp Ace 0.5 64 0.5 0 0", "tp Bo 0.5 64 3.5", "hold Ace 1");
	}

	/**
	 * Reads the balance kept by the separate PointsAPI plugin, which a kill reward must raise as
	 * well.
	 */
	private static int apiPoints(Player p) {
		return ((PointsAPI) Bukkit.getPluginManager().getPlugin("PointsAPI")).getPoints(p);
	}

	@Test
	public void knifeKillIsCountedAndPaidThroughPointsAPI() {
		// Values are taken first because the match and the stats carry over from earlier tests, so
		// only the difference is checked.
		int kills = Stats.getKills(ace), deaths = Stats.getDeaths(bo), round = g.getPoints(ace);
		int points = Stats.getPoints(ace), api = apiPoints(ace);
		// Bo is moved away from the spawn first, so his x of 0.5 afterwards shows he was
		// respawned, with the bow back in slot 0.
		String out = run("tp Bo 7.5 64 7.5", "hit Ace Bo");
		assertTrue(out.contains("[Ace] [RageGames] You have killed Bo +15"));
		assertTrue(out.contains("[Bo] [RageGames] Ace killed you with RageKnife. -0"));
		assertEquals(0.5, bo.getLocation().getX(), 0);
		assertEquals(Material.BOW, bo.getInventory().getItem(0).getType());
		assertEquals(kills + 1, Stats.getKills(ace));
		assertEquals(deaths + 1, Stats.getDeaths(bo));
		assertEquals(round + 15, g.getPoints(ace));
		assertEquals(api + 15, apiPoints(ace));
		assertEquals(points + 15, Stats.getPoints(ace));
	}

	@Test
	public void explosiveArrowKills() {
		int round = g.getPoints(ace);
		String out = run("shoot Ace Bo");
		assertTrue(out.contains("explosion at"));
		assertTrue(out.contains("[Ace] [RageGames] You have killed Bo +25"));
		assertEquals(round + 25, g.getPoints(ace));
	}

	@Test
	public void thrownAxeKillsAndRoundScoreStopsAtZero() {
		// Bo gets 60 round points so the death penalty shows: the axe kill takes 50 and leaves 10,
		// and a second kill takes only those 10, so the score ends at 0, never below.
		GameManager.points.put(bo, 60);
		// This kill comes from a click with slot 2 followed by a tick, not from a direct hit.
		String out = run("tp Ace 0.5 64 0.5 0 20", "tp Bo 0.5 64 4.5", "hold Ace 2", "click Ace", "tick 1");
		assertTrue(out.contains("[Ace] [RageGames] You have killed Bo +30"));
		assertTrue(out.contains("[Bo] [RageGames] Ace killed you with CombatAxe. -50"));
		assertEquals(10, g.getPoints(bo));
		// Another 25 ticks pass Bo's spawn protection, and an iron axe is put back into slot 2 for
		// the second throw.
		run("tick 25", "give Ace IRON_AXE 2", "tp Bo 0.5 64 4.5", "click Ace", "tick 1");
		assertEquals(0, g.getPoints(bo));
	}

	@Test
	public void otherLethalDamageIsAKillWithoutKiller() {
		int deaths = Stats.getDeaths(bo);
		// 30 damage is lethal, but it is turned into a death without a killer: Bo is healed to 20
		// and sent back to the spawn.
		assertTrue(run("tp Bo 7.5 64 7.5", "damage Bo 30").contains("[Bo] [RageGames] You have killed yourself with RageBow."));
		assertEquals(deaths + 1, Stats.getDeaths(bo));
		assertEquals(20, bo.getHealth(), 0);
		assertEquals(0.5, bo.getLocation().getX(), 0);
	}

	@Test
	public void damageOnlyInRunningGameAfterOneSecondAndNeverByFalling() {
		// This first hit kills Bo, so the next 5 damage falls in the one-second protection. After
		// 20 ticks, fall damage is still cancelled and plain damage takes Bo from 20 to 15.
		run("damage Bo 30");
		assertTrue(run("damage Bo 5").contains("damage to Bo cancelled"));
		run("tick 20");
		assertTrue(run("damage Bo 5 FALL").contains("damage to Bo cancelled"));
		assertTrue(run("damage Bo 5").contains("Bo health 15.0"));
		// After a stop and a rejoin the arena is only waiting, so damage and arrows are cancelled
		// there. Cy is in no game and takes damage normally.
		run("Admin: /rm stop fight", "Ace: /rm join fight", "Bo: /rm join fight");
		assertTrue(run("damage Bo 5").contains("damage to Bo cancelled"));
		assertTrue(run("shoot Ace Bo").contains("arrow cancelled"));
		assertTrue(run("join Cy", "damage Cy 5").contains("Cy health 15.0"));
	}

	@Test
	public void arrowBreaksGlassForThirtySecondsOrUntilStop() {
		// Glass hit by an arrow turns to air and comes back after 600 ticks, which is 30 seconds
		// at 20 ticks a second.
		run("set 0 65 10 GLASS", "shoot Ace 0 65 10", "tick 2");
		assertTrue(run("block 0 65 10").contains("AIR"));
		run("tick 600");
		assertTrue(run("block 0 65 10").contains("GLASS"));
		// The setting is read again on each hit, so turning it off leaves the glass whole. It is
		// switched back on so the later shots still break glass.
		Main.instance.getConfig().set("destroy-glass", false);
		run("shoot Ace 0 65 10", "tick 2");
		Main.instance.getConfig().set("destroy-glass", true);
		assertTrue(run("block 0 65 10").contains("GLASS"));
		// Stained glass panes break too, and stopping the arena restores them at once instead of
		// after the 30 seconds.
		run("set 0 65 10 STAINED_GLASS_PANE", "shoot Ace 0 65 10", "tick 2");
		assertTrue(run("block 0 65 10").contains("AIR"));
		run("Admin: /rm stop fight");
		assertTrue(run("block 0 65 10").contains("STAINED_GLASS_PANE"));
	}

	@Test
	public void playersInGameChangeNothingAround() {
		assertTrue(run("drop Ace").contains("drop cancelled"));
		assertTrue(run("break Ace 3 63 3").contains("break cancelled"));
		assertTrue(run("place Ace 3 64 3 STONE").contains("place cancelled"));
		assertTrue(run("set 3 64 3 CHEST", "click Ace 3 64 3").contains("interaction cancelled"));
		assertTrue(run("set 4 63 4 SOIL", "step Ace 4 63 4").contains("interaction cancelled"));
		// These events are built directly and fired through the plugin manager. Each must come
		// back cancelled, and the event name in the message shows which one failed.
		ArmorStand stand = new ArmorStand(ace.getLocation());
		Event[] events = { new PlayerPickupItemEvent(ace, new Item(ace.getLocation(), new ItemStack(Material.ARROW))),
				new FoodLevelChangeEvent(ace, 5), new InventoryClickEvent(ace, 0), new PlayerInteractEntityEvent(ace, stand),
				new PlayerInteractAtEntityEvent(ace, stand), new HangingBreakByEntityEvent(new ItemFrame(ace.getLocation()), ace) };
		for (Event e : events) {
			Bukkit.getPluginManager().callEvent(e);
			assertTrue(e.getEventName(), ((Cancellable) e).isCancelled());
		}
		// Dee is in no game, so nothing of his is cancelled.
		assertFalse(run("join Dee", "give Dee STONE 0", "hold Dee 0", "drop Dee").contains("cancelled"));
	}
}
