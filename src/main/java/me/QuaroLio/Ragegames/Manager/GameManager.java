/*
 * Keeps a static registry of Game objects, filled from the keys under "games" in the plugin's data
 * file, and finds games by name (ignoring case) or by which game's player list holds a player.
 * Creating and removing a game first checks the name through that same lookup, reports the outcome
 * to the requesting player, then saves config. A separate list marks players invincible for a
 * number of seconds, and a scheduled task clears each mark. The public points map is the shared
 * round-score store for other classes.
 */
package me.QuaroLio.Ragegames.Manager;

import java.util.ArrayList;
import java.util.HashMap;

import me.QuaroLio.Ragegames.Language.Messages;
import me.QuaroLio.Ragegames.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GameManager {

	private static ArrayList<Game> games = new ArrayList<>();
	private static ArrayList<Player> invinc = new ArrayList<Player>();
	private static Main plugin = Main.instance;
	/**
	 * Round points per player, shared by Game and RagePlayer.
	 */
	public static HashMap<Player, Integer> points = new HashMap<Player, Integer>();

	public static void stopGames() {
		for (Game game : games)
			game.stop();
	}

	/**
	 * Adds one Game per direct child key of "games" and appends to the existing list without
	 * clearing it; with no "games" section, nothing is added.
	 */
	public static void load() {
		if (plugin.getData().contains("games"))
			for (String key : plugin.getData().getConfigurationSection("games").getKeys(false)) {
				games.add(new Game(key));
			}
	}

	public static ArrayList<Game> getGames() {
		return games;
	}

	/**
	 * The existence check uses the case-insensitive lookup, so an existing "Arena" blocks creating
	 * "arena"; the max player count is set after the game is already in the list.
	 */
	public static void addGame(String name, int max, Player p) {
		if (excistGame(name)) {
			Messages.error(p, "gameexist");
			return;
		}
		Game g = new Game(name);
		games.add(g);
		g.setMaxPlayers(max);
		plugin.saveConfig();
		Messages.success(p, "createdgame");
	}

	public static boolean excistGame(String name) {
		return getGame(name) != null;
	}

	public static boolean inGame(Player p) {
		return getGame(p) != null;
	}

	public static void removeGame(String name, Player p) {
		if (!excistGame(name)) {
			Messages.error(p, "notexist");
			return;
		}
		Game g = getGame(name);
		g.remove();
		games.remove(g);
		plugin.saveConfig();
		Messages.success(p, "removedgame");

	}

	/**
	 * Returns the first game whose player list contains p, or null when p is in none, which is
	 * what inGame tests.
	 */
	public static Game getGame(Player p) {
		for (Game g : games)
			if (g.getPlayers().contains(p))
				return g;
		return null;

	}

	public static Game getGame(String name) {
		for (Game g : games)
			if (g.getName().equalsIgnoreCase(name))
				return g;
		return null;

	}

	/**
	 * Bukkit runs 20 ticks per second, so 3 seconds schedules the removal 60 ticks later; adding
	 * the same player twice stores two entries, and each task removes one.
	 */
	public static void invincible(final Player p, int seconds) {
		invinc.add(p);

		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			@Override
			public void run() {
				invinc.remove(p);
			}
		}, 20  *  seconds);
	}
	
	public static boolean isInvinc(Player p) {
		return invinc.contains(p);
	}
	
}
