/*
 * Per-player statistics (points, kills, deaths, games played, wins) are held in five Guava loading
 * caches keyed by UUID. A cache miss loads the value from the rg_stats MySQL table when an SQL
 * handle exists, otherwise from stats.<uuid>.* in the plugin's data file, and gives 0 for a player
 * with no record. The add methods read through the cache and write the new value back, and save
 * pushes all five cached values to the same store. Ranking sorts every stored player by points,
 * highest first.
 */
package me.QuaroLio.Ragegames.Util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.QuaroLio.Ragegames.Language.Messages;
import me.QuaroLio.Ragegames.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Stats {

	/**
	 * Both are read once when the class first loads, so Main's data file and SQL handle must be
	 * set before Stats is first used; a null SQL handle at that point means file storage for the
	 * whole run.
	 */
	private static FileConfiguration cfg = Main.instance.getData();
	private static MySQL sql = Main.sql;

	/**
	 * Points entries expire two hours after their last write and the other four after one hour;
	 * save has to run within that window, or the next read reloads the stored value in place of
	 * the cached one.
	 */
	private static LoadingCache<UUID, Integer> cachedPoints = CacheBuilder.newBuilder().expireAfterWrite(2, TimeUnit.HOURS)
			.build(new CacheLoader<UUID, Integer>() {
				@Override
				public Integer load(UUID uuid) throws SQLException {
					String id = uuid.toString();
					if (sql != null) {
						if (sql.checkConnection()) 
							sql.openConnection();
						Connection conn = sql.getConnection();
						try {

							Statement st = conn.createStatement();
							// Returns the Points column of the first matching row; with no row, it
							// falls through to return 0.
							ResultSet rs = st.executeQuery("SELECT * FROM rg_stats WHERE Player = '" + id + "'");
							if (rs.next())
								return rs.getInt("Points");
							rs.close();
							conn.close();
						} catch (SQLException e) {
							// The rethrown exception makes the cache's get fail, which getPoints
							// logs and turns into 0; Guava caches nothing for a failed load.
							throw e;
						}
					} else if (cfg.contains("stats." + id + ".points"))
						return cfg.getInt("stats." + id + ".points");
					// A missing SQL row and a missing config key both give 0, and that 0 is cached
					// like a real value.
					return 0;
				}
			});
	/**
	 * Same loader shape as points, reading the Kills column or the kills key.
	 */
	private static LoadingCache<UUID, Integer> cachedKills = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS)
			.build(new CacheLoader<UUID, Integer>() {
				@Override
				public Integer load(UUID uuid) throws SQLException {
					String id = uuid.toString();
					if (sql != null) {
						if (sql.checkConnection()) 
							sql.openConnection();
						Connection conn = sql.getConnection();
						try {

							Statement st = conn.createStatement();
							ResultSet rs = st.executeQuery("SELECT * FROM rg_stats WHERE Player = '" + id + "'");
							if (rs.next())
								return rs.getInt("Kills");
							rs.close();
							conn.close();
						} catch (SQLException e) {
							throw e;
						}
					} else if (cfg.contains("stats." + id + ".kills"))
						return cfg.getInt("stats." + id + ".kills");
					return 0;
				}
			});
	private static LoadingCache<UUID, Integer> cachedDeaths = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS)
			.build(new CacheLoader<UUID, Integer>() {
				@Override
				public Integer load(UUID uuid) throws SQLException {
					String id = uuid.toString();
					if (sql != null) {
						if (sql.checkConnection()) 
							sql.openConnection();
						Connection conn = sql.getConnection();
						try {

							Statement st = conn.createStatement();
							ResultSet rs = st.executeQuery("SELECT * FROM rg_stats WHERE Player = '" + id + "'");
							if (rs.next())
								return rs.getInt("Deaths");
							rs.close();
							conn.close();
						} catch (SQLException e) {
							throw e;
						}
					} else if (cfg.contains("stats." + id + ".deaths"))
						return cfg.getInt("stats." + id + ".deaths");
					return 0;
				}
			});
	private static LoadingCache<UUID, Integer> cachedPlayed = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS)
			.build(new CacheLoader<UUID, Integer>() {
				@Override
				public Integer load(UUID uuid) throws SQLException {
					String id = uuid.toString();
					if (sql != null) {
						if (sql.checkConnection()) 
							sql.openConnection();
						Connection conn = sql.getConnection();
						try {

							Statement st = conn.createStatement();
							ResultSet rs = st.executeQuery("SELECT * FROM rg_stats WHERE Player = '" + id + "'");
							if (rs.next())
								return rs.getInt("Games");
							rs.close();
							conn.close();
						} catch (SQLException e) {
							throw e;
						}
					} else if (cfg.contains("stats." + id + ".games"))
						return cfg.getInt("stats." + id + ".games");
					return 0;
				}
			});
	private static LoadingCache<UUID, Integer> cachedWins = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS)
			.build(new CacheLoader<UUID, Integer>() {
				@Override
				public Integer load(UUID uuid) throws SQLException {
					String id = uuid.toString();
					if (sql != null) {
						if (sql.checkConnection())
							sql.openConnection();
						Connection conn = sql.getConnection();
						try {

							Statement st = conn.createStatement();
							ResultSet rs = st.executeQuery("SELECT * FROM rg_stats WHERE Player = '" + id + "'");
							if (rs.next())
								return rs.getInt("Wins");
							rs.close();
							conn.close();
						} catch (SQLException e) {
							throw e;
						}
					} else if (cfg.contains("stats." + id + ".wins"))
						return cfg.getInt("stats." + id + ".wins");
					return 0;
				}
			});

	/**
	 * Fills all five caches from one query, instead of five separate loads on first read. With no
	 * row or no config key, nothing is put, and the lazy loaders supply the value later.
	 */
	public static void load(Player p) {
		UUID uuid = p.getUniqueId();
		String id = uuid.toString();
		if (sql != null) {
			if (sql.checkConnection()) 
				sql.openConnection();
			Connection conn = sql.getConnection();
			try {

				Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("SELECT * FROM rg_stats WHERE Player = '" + id + "'");
				while (rs.next()) {
					cachedPoints.put(uuid, rs.getInt("Points"));
					cachedKills.put(uuid, rs.getInt("Kills"));
					cachedDeaths.put(uuid, rs.getInt("Deaths"));
					cachedPlayed.put(uuid, rs.getInt("Games"));
					cachedWins.put(uuid, rs.getInt("Wins"));
				}
				rs.close();
				conn.close();
			} catch (SQLException e) {
				// On an SQL error the caches are left as they were, and each entry falls back to
				// its own loader on the next read.
				Main.instance.error(e);
			}
		} else {
			if (cfg.contains("stats." + id + ".points"))
				cachedPoints.put(uuid, cfg.getInt("stats." + id + ".points"));
			if (cfg.contains("stats." + id + ".kills"))
				cachedKills.put(uuid, cfg.getInt("stats." + id + ".kills"));
			if (cfg.contains("stats." + id + ".deaths"))
				cachedDeaths.put(uuid, cfg.getInt("stats." + id + ".deaths"));
			if (cfg.contains("stats." + id + ".games"))
				cachedPlayed.put(uuid, cfg.getInt("stats." + id + ".games"));
			if (cfg.contains("stats." + id + ".wins"))
				cachedWins.put(uuid, cfg.getInt("stats." + id + ".wins"));
		}
	}

	public static void save(Player p) {
		if (p == null)
			return;
		String id = p.getUniqueId().toString();
		if (sql != null) {
			// INSERT ... ON DUPLICATE KEY UPDATE creates the row the first time and overwrites all
			// five columns after that; each getter may load its value from storage if its entry
			// has expired.
			sql.updateSQL("INSERT INTO rg_stats (Player,Points,Kills,Deaths,Games,Wins) VALUES ('" + id + "','" + getPoints(p) + "','" + getKills(p) + "','"
					+ getDeaths(p) + "','" + getGames(p) + "','" + getWins(p) + "') ON DUPLICATE KEY UPDATE `Points` = '" + getPoints(p) + "',`Kills` = '" + getKills(p)
					+ "',`Deaths` = '" + getDeaths(p) + "',`Games` = '" + getGames(p) + "',`Wins` = '" + getWins(p) + "'");
		} else {
			cfg.set("stats." + id + ".points", getPoints(p));
			cfg.set("stats." + id + ".kills", getKills(p));
			cfg.set("stats." + id + ".deaths", getDeaths(p));
			cfg.set("stats." + id + ".games", getGames(p));
			cfg.set("stats." + id + ".wins", getWins(p));
			// The config path only writes memory until the data file is saved here.
			saveConfig();
		}
	}

	/**
	 * Builds the stats of player t as text in viewer p's language.
	 */
	public static String[] getLines(Player p, Player t) {
		return getLines(p, t.getUniqueId());
	}

	/**
	 * Eight lines: header, rank, points, kills, deaths, K/D, games and wins; the rank alone reads
	 * every stored player.
	 */
	public static String[] getLines(Player p, UUID id) {
		String[] s = new String[8];
		s[0] = Messages.msg(p, "statistics");
		s[1] = Messages.msg(p, "statsrank", getRank(id));
		s[2] = Messages.msg(p, "points", getPoints(id));
		s[3] = Messages.msg(p, "kills", getKills(id));
		s[4] = Messages.msg(p, "deaths", getDeaths(id));
		s[5] = Messages.msg(p, "kd", getKD(id));
		s[6] = Messages.msg(p, "playedgames", getGames(id));
		s[7] = Messages.msg(p, "wins", getWins(id));

		return s;
	}

	/**
	 * Viewer and subject are the same player here.
	 */
	public static String[] getLines(Player p) {
		return getLines(p, p);
	}

	private static void saveConfig() {
		Main.instance.saveData();
	}

	public static int getRank(Player p) {
		return getRank(p.getUniqueId());
	}

	/**
	 * Gathers UUIDs from the table or from the keys under "stats", then sorts both by cached
	 * points so unsaved changes count and the highest comes first.
	 */
	public static ArrayList<UUID> getSorted() {
		ArrayList<UUID> list = new ArrayList<>();
		if (sql != null) {
			try {
				if (sql.checkConnection()) 
					sql.openConnection();
				Statement statement = sql.getConnection().createStatement();
				// This ORDER BY only sets the starting order; the comparator below re-sorts by
				// cached values.
				ResultSet set = statement.executeQuery("SELECT Player FROM rg_stats ORDER BY Points DESC");
				while (set.next()) {
					list.add(UUID.fromString(set.getString("Player")));
				}
				statement.close();

			} catch (Exception e) {
				Main.instance.error(e);
			}

		}
		else if (cfg.contains("stats"))
			for (String s : cfg.getConfigurationSection("stats").getKeys(false)) {
				list.add(UUID.fromString(s));
			}
		// Each comparison calls getPoints, which may load a player from storage; the sort is
		// stable, so equal points keep their gathered order.
		Collections.sort(list, new Comparator<UUID>() {
			public int compare(UUID first, UUID second) {
				int p1 = getPoints(first);
				int p2 = getPoints(second);
				return Integer.compare(p2, p1);
			}
		});
		return list;
	}

	/**
	 * Ranks start at 1 for the top scorer, and a UUID with no stored record gets -1; with points
	 * 50, 30 and 30, the ranks are 1, 2 and 3 in list order.
	 */
	public static int getRank(UUID id) {
		ArrayList<UUID> list = getSorted();
		if (list.contains(id))
			return list.indexOf(id) + 1;
		return -1;

	}

	public static void addPoints(Player p, int points) {
		addPoints(p.getUniqueId(), points);
	}

	/**
	 * Read-modify-write on the cache, so a negative amount subtracts. When the stored value can't
	 * be loaded, nothing is added, so that a later save doesn't write over it.
	 */
	public static void addPoints(UUID id, int amount) {

		int point = getPoints(id);
		if (cachedPoints.getIfPresent(id) == null)
			return;
		// Example: 40 cached and amount -15 stores 25; no lower bound is applied, so the total can
		// go below zero.
		cachedPoints.put(id, point + amount);

	}

	public static int getPoints(Player p) {
		return getPoints(p.getUniqueId());
	}

	public static int getPoints(UUID id) {
		try {
			return cachedPoints.get(id);
		} catch (Exception e) {
			Main.instance.error(e);
			return 0;
		}

	}

	public static void addKill(Player p) {
		addKill(p.getUniqueId());
	}

	/**
	 * getKills loads the entry first; if that load failed nothing is cached, so the check skips
	 * the increment instead of writing 1 over the stored count.
	 */
	public static void addKill(UUID id) {

		int k = getKills(id);
		if (cachedKills.getIfPresent(id) == null)
			return;
		k = k + 1;
		cachedKills.put(id, k);

	}

	public static int getKills(Player p) {
		return getKills(p.getUniqueId());
	}

	/**
	 * A loader exception is logged and reported as 0 without being cached, so the next call tries
	 * to load again.
	 */
	public static int getKills(UUID id) {
		try {
			return cachedKills.get(id);
		} catch (Exception e) {
			Main.instance.error(e);
			return 0;
		}
	}

	public static void addDeath(Player p) {
		addDeath(p.getUniqueId());
	}

	/**
	 * Same guard as addKill, applied to deaths.
	 */
	public static void addDeath(UUID id) {

		int k = getDeaths(id);
		if (cachedDeaths.getIfPresent(id) == null)
			return;
		k = k + 1;
		cachedDeaths.put(id, k);

	}

	public static int getDeaths(Player p) {
		return getDeaths(p.getUniqueId());
	}

	public static int getDeaths(UUID id) {
		try {
			return cachedDeaths.get(id);
		} catch (Exception e) {
			Main.instance.error(e);
			return 0;
		}

	}

	public static void addGame(Player p) {
		addGame(p.getUniqueId());
	}

	/**
	 * Same guard as addKill, applied to games played.
	 */
	public static void addGame(UUID id) {

		int k = getGames(id);
		if (cachedPlayed.getIfPresent(id) == null)
			return;
		k = k + 1;
		cachedPlayed.put(id, k);

	}

	public static int getGames(Player p) {
		return getGames(p.getUniqueId());
	}

	public static int getGames(UUID id) {
		try {
			return cachedPlayed.get(id);
		} catch (Exception e) {
			Main.instance.error(e);
			return 0;
		}
	}

	public static void addWin(Player p) {
		addWin(p.getUniqueId());
	}

	/**
	 * Same guard as addKill, applied to wins.
	 */
	public static void addWin(UUID id) {

		int k = getWins(id);
		if (cachedWins.getIfPresent(id) == null)
			return;
		k = k + 1;
		cachedWins.put(id, k);

	}

	public static int getWins(Player p) {
		return getWins(p.getUniqueId());
	}

	public static int getWins(UUID id) {
		try {
			return cachedWins.get(id);
		} catch (Exception e) {
			Main.instance.error(e);
			return 0;
		}

	}

	/**
	 * With no deaths, K/D is the kill count itself, so 5 kills and 0 deaths gives 5.0; otherwise 7
	 * kills and 3 deaths gives 2.33.
	 */
	public static double getKD(Player p) {
		int deaths = getDeaths(p);
		int kills = getKills(p);
		if (deaths == 0)
			return kills;
		return round((double) kills / deaths, 2);

	}

	public static double getKD(UUID id) {
		int deaths = getDeaths(id);
		int kills = getKills(id);
		if (deaths == 0)
			return kills;
		return round((double) kills / deaths, 2);

	}

	private static double round(double value, int places) {

		// Negative places are rejected; both K/D methods pass 2.
		if (places < 0)
			throw new IllegalArgumentException();

		// BigDecimal.valueOf rounds from the decimal form of the double, so 201 kills and 200
		// deaths (1.005) give 1.01.
		BigDecimal bd = BigDecimal.valueOf(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

}
