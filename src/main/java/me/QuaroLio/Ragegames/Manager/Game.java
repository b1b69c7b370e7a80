/*
 * Runs one arena of a timed shooting game, and keeps its settings under "games.<name>" in the
 * plugin data file. join saves and clears each player, puts them in the lobby, and starts a
 * countdown once two players are present. The countdown leads to a warmup, then a timed round.
 * stop ranks the players, sends each one back through leave, and resets the registered blocks. The
 * stop and start fields act as flags between these methods and the repeating tasks, which check
 * them once per second. The saved player state is held in static maps, so every arena reads and
 * writes the same maps.
 */
package me.QuaroLio.Ragegames.Manager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import me.QuaroLio.Ragegames.Events.ArenaJoinEvent;
import me.QuaroLio.Ragegames.Events.ArenaLeaveEvent;
import me.QuaroLio.Ragegames.Events.GameStartEvent;
import me.QuaroLio.Ragegames.Language.Messages;
import me.QuaroLio.Ragegames.Main;
import me.QuaroLio.Ragegames.Util.Item;
import me.QuaroLio.Ragegames.Util.Points;
import me.QuaroLio.Ragegames.Util.Sounds;
import me.QuaroLio.Ragegames.Util.Stats;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * One arena, backed by the "games.<name>" section of the plugin data file. Each Game keeps its own
 * players and glass; the saved player state is static, so every Game instance shares it.
 */
public class Game {

	// GLOBAL 
	private static HashMap<Player, Integer> kills = new HashMap<Player, Integer>();
	/**
	 * Keyed by Player object. An entry lasts until it is removed, so any entry left here stays
	 * across games.
	 */
	private static HashMap<Player, Integer> deaths = new HashMap<Player, Integer>();
	/**
	 * This is the same map object that GameManager.points held when this class was loaded, so
	 * writes made here are visible through GameManager as well.
	 */
	private static HashMap<Player, Integer> points = GameManager.points;
	private static HashMap<Player, ItemStack[]> inventory = new HashMap<Player, ItemStack[]>();
	private static HashMap<Player, GameMode> mode = new HashMap<Player, GameMode>();
	private static HashMap<Player, ItemStack[]> armor = new HashMap<Player, ItemStack[]>();
	private static HashMap<Player, Location> loc = new HashMap<Player, Location>();
	private static HashMap<Player, Float> exp = new HashMap<Player, Float>();
	private static HashMap<Player, Integer> level = new HashMap<Player, Integer>();
	private static HashMap<Player, Collection<PotionEffect>> potioneffects = new HashMap<Player, Collection<PotionEffect>>();

	/**
	 * stop() sets this flag. The warmup and round tasks clear it when they see it. startWaiting
	 * resets it to false before a new countdown.
	 */
	public boolean stop;
	/**
	 * forceStart() sets this flag. The waiting task reads it and clears it, then cuts its
	 * countdown to five seconds.
	 */
	public boolean start;

	// LOCAL
	public GameState state;
	/**
	 * Blocks registered through addGlass. stop() resets them all and then empties the list.
	 */
	private ArrayList<TempBlock> glass = new ArrayList<TempBlock>();
	private ArrayList<Player> players = new ArrayList<Player>();
	/**
	 * One hologram per player in this arena, replaced by updateHologram and removed by
	 * destroyHologram.
	 */
	private HashMap<Player, Hologram> holos = new HashMap<Player, Hologram>();
	private Main plugin = Main.instance;
	private String name;


	/**
	 * At this point state is still null, so isReady cannot promote it. The if below picks WAITING
	 * or UNREADY directly.
	 */
	public Game(final String name) {
		this.name = name;
		stop = false;
		if (!contains("")) {
			set("", "");
		}
		if (isReady()) {
			state = GameState.WAITING;
		} else {
			state = GameState.UNREADY;
		}
		sign();
	}

	/**
	 * Must run before clearPlayer, or there is nothing left to restore. giveInventory takes back
	 * everything saved here except the location, which leave restores and removes itself.
	 */
	public static void saveInventory(final Player p) {
		inventory.put(p, p.getInventory().getContents());
		armor.put(p, p.getInventory().getArmorContents());
		exp.put(p, p.getExp());
		level.put(p, p.getLevel());
		mode.put(p, p.getGameMode());
		potioneffects.put(p, p.getActivePotionEffects());
		loc.put(p, p.getLocation());
	}

	/**
	 * Armor is set to four empty slots. The player gets a fresh scoreboard, so no sidebar from
	 * before stays visible. Effects are removed one type at a time.
	 */
	public static void clearPlayer(final Player p) {
		final PlayerInventory inv = p.getInventory();
		inv.setArmorContents(new ItemStack[4]);
		inv.clear();
		p.updateInventory();
		p.setAllowFlight(false);
		p.setFlying(false);
		p.setExp(0);
		p.setLevel(0);
		p.setSneaking(false);
		p.setSprinting(false);
		p.setFoodLevel(20);
		p.setMaxHealth(20.0);
		p.setHealth(20.0);
		p.setFireTicks(0);
		final ScoreboardManager m = Bukkit.getScoreboardManager();
		p.setScoreboard(m.getNewScoreboard());
		if (p.isInsideVehicle()) {
			p.leaveVehicle();
		}
		for (final PotionEffect e : p.getActivePotionEffects()) {
			p.removePotionEffect(e.getType());
		}
	}

	/**
	 * Needs an earlier saveInventory for p. The exp and level values are unboxed from the maps, so
	 * a missing entry throws a NullPointerException.
	 */
	public static void giveInventory(final Player p) {
		p.getInventory().setContents(inventory.get(p));
		p.getInventory().setArmorContents(armor.get(p));
		p.setExp(exp.get(p));
		p.setLevel(level.get(p));
		p.addPotionEffects(potioneffects.get(p));
		p.setGameMode(mode.get(p));
		inventory.remove(p);
		mode.remove(p);
		armor.remove(p);
		exp.remove(p);
		level.remove(p);
		potioneffects.remove(p);
		p.updateInventory();
	}

	/**
	 * Checks run in this order: already in any game, joinable state, capacity, then the
	 * cancellable join event. Only after all of them pass is the player's state saved and changed.
	 */
	@SuppressWarnings("deprecation")
	public void join(final Player p) {
		if (GameManager.inGame(p)) {
			Messages.error(p, "ingame");
			return;
		}
		// Joining is only possible during WAITING and STARTING. Warmup, running and restarting
		// arenas reject the player and name the current state.
		if (state != GameState.WAITING && state != GameState.STARTING) {
			Messages.error(p, "nojoin", state
					.toString());
			return;
		}
		// A full arena takes a player with rm.vip by removing the first player in join order who
		// lacks it. If every player has rm.vip, the join is refused.
		if (getPlayers().size() >= getMax()) {
			if (!p
					.hasPermission("rm.vip")) {
				Messages.error(p, "full");
				return;
			}
			Player t = null;
			for (final Player k : players) {
				if (!k.hasPermission("rm.vip")) {
					t = k;
					break;
				}
			}
			if (t == null) {
				Messages.error(p, "full");
				return;
			}
			Messages.info(t, "kicked");
			leave(t);
		}
		final ArenaJoinEvent e = new ArenaJoinEvent(p, this);
		Bukkit.getPluginManager().callEvent(e);
		if (e.isCancelled()) {
			return;
		}

		saveInventory(p);
		clearPlayer(p);

		p.setGameMode(GameMode.ADVENTURE);

		players.add(p);
		p.teleport(getLobby());
		lobbyItems(p);
		updateHologram(p);
		deaths.put(p, 0);
		kills.put(p, 0);
		for (final Player p2 : getPlayers()) {
			Messages.info(
					p2,
					"joined",
					ChatColor.stripColor(p
							.getDisplayName()),
					getPlayers().size(),
					getInt("max"));
		}
		sign();
		// The test is exact equality with 2, so the countdown starts only when the second player
		// arrives. Later joins find the state already STARTING and start nothing.
		if (state == GameState.WAITING && getPlayers().size() == 2) {
			startWaiting();
		}
	}

	@SuppressWarnings("deprecation")
	public void lobbyItems(final Player p) {
		p.getInventory().setHeldItemSlot(1);
		if (p
				.hasPermission("rm.manage")) {
			final Item start = new Item(Material.DIAMOND);
			start.setName(ChatColor.GOLD
					+ Messages.msg(p, "startgame"));
			start.setLore(ChatColor.GRAY + "/start");
			p.getInventory().setItem(0, start.getItem());
		}
		if (p.hasPermission("vh.hide") && Bukkit.getPluginManager().isPluginEnabled("VIPHide")) {
			final Item nick = new Item(Material.NAME_TAG);
			nick.setName(ChatColor.GOLD
					+ Messages.msg(p, "nick"));
			nick.setLore(ChatColor.GRAY
					+ "/nick"
					+ ChatColor.DARK_GRAY
					+ " | "
					+ ChatColor.GRAY
					+ "/unnick");
			p.getInventory().setItem(4, nick.getItem());
		}
		final Item leave = new Item(Material.SLIME_BALL);
		leave.setName(ChatColor.RED
				+ Messages.msg(p, "leave"));
		leave.setLore(ChatColor.GRAY + "/leave");
		p.getInventory().setItem(8, leave.getItem());
		p.updateInventory();
	}

	/**
	 * Example: a COMBAT_AXE kill gives the killer 30 points and takes 50 from the victim. A victim
	 * holding 20 points is set to 0, not -30. killer may be null, which gives the suicide message
	 * and no award.
	 */
	public void kill(final Player p, final Player killer, final KillCause cause) {
		int point;
		int deathpoints;
		switch (cause) {
		case ARROW:
			point = 25;
			deathpoints = 0;
			break;
		case COMBAT_AXE:
			point = 30;
			deathpoints = 50;
			break;
		case KNIFE:
			point = 15;
			deathpoints = 0;
			break;
		case UNKOWN:
			point = 5;
			deathpoints = 5;
			break;
		default:
			point = 25;
			deathpoints = 0;
			break;
		}
		// The victim respawns at a random spawn with full health and is briefly invincible, so the
		// fight continues without leaving the arena.
		p.teleport(getSpawn());
		p.setHealth(p.getMaxHealth());
		GameManager.invincible(p, 1);
		if (killer != null) {
			Points.addPoints(killer, point);
		}
		// Points and Stats are updated alongside the in-game map below. The victim loses
		// deathpoints through Points even when there is no killer.
		Points.removePoints(p, deathpoints);
		if (killer != null) {
			Messages.info(
					killer,
					"youkilled",
					ChatColor.stripColor(p
							.getDisplayName()),
					point);
		}
		if (killer != null) {
			Messages.info(
					p,
					"death",
					ChatColor.stripColor(killer
							.getDisplayName()),
					cause.getLang(p),
					deathpoints);
		} else {
			Messages.info(p, "suicide", cause.getLang(p));
		}
		if (killer != null) {
			points.put(killer, getPoints(killer) + point);
		}
		if (getPoints(p) >= deathpoints) {
			points.put(p, getPoints(p) - deathpoints);
		} else {
			points.put(p, 0);
		}
		Stats.addDeath(p);
		if (killer != null) {
			Stats.addKill(killer);
		}
		if (deaths.containsKey(p)) {
			deaths.put(p, deaths.get(p) + 1);
		} else {
			deaths.put(p, 1);
		}
		if (killer != null) {
			if (kills.containsKey(killer)) {
				kills.put(killer, kills.get(killer) + 1);
			} else {
				kills.put(killer, 1);
			}
		}
		// The kit is cleared and given again, so the victim always comes back with exactly the
		// three weapons and the arrow.
		clearPlayer(p);
		giveItems(p);
	}

	/**
	 * Layout: bow in slot 0, shears in slot 1, iron axe in slot 2. Because the bow has Infinity,
	 * the single arrow in slot 8 is enough to shoot without end.
	 */
	public void giveItems(final Player p) {
		final ItemStack crossbow = new ItemStack(Material.BOW);
		final ItemStack knife = new ItemStack(Material.SHEARS);
		final ItemStack axe = new ItemStack(Material.IRON_AXE);
		final ItemStack ammo = new ItemStack(Material.ARROW);
		final ItemMeta m1 = crossbow.getItemMeta();
		final ItemMeta m2 = knife.getItemMeta();
		final ItemMeta m3 = axe.getItemMeta();
		m1.setDisplayName(Messages
				.msg(p, "crossbow"));
		m2.setDisplayName(Messages.msg(p, "knife"));
		m3.setDisplayName(Messages
				.msg(p, "combataxe"));

		m1.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
		crossbow.setItemMeta(m1);
		knife.setItemMeta(m2);
		axe.setItemMeta(m3);
		p.getInventory().setItem(0, crossbow);
		p.getInventory().setItem(1, knife);
		p.getInventory().setItem(2, axe);
		p.getInventory().setItem(8, ammo);
		p.updateInventory();
	}

	public void forceStart() {
		start = true;
	}

	/**
	 * Ticks every 20 ticks, about once a second, after one second. Each tick shows the counter as
	 * the players' XP level and plays a sound at 3 or below. At 0 it starts the warmup, so
	 * counting down from 60 takes 61 ticks.
	 */
	public void startWaiting() {
		start = false;
		stop = false;
		state = GameState.STARTING;
		SignManager.updateSign(this);
		new BukkitRunnable() {

			int counter = 60;

			@Override
			public void run() {
				// If a player leaves and drops the count below two, or stop is set, the countdown
				// is abandoned and the arena goes back to WAITING. The next second player to join
				// starts a new one.
				if (getPlayers().size() < 2 || stop) {
					for (final Player p : getPlayers()) {
						p.setLevel(0);
					}
					state = GameState.WAITING;
					this.cancel();
					return;
				}
				if (start) {
					start = false;
					counter = 5;
				}
				for (final Player p : getPlayers()) {
					p.setLevel(counter);
					if (counter <= 3) {
						Sounds.sendSound(p, "ENTITY_PLAYER_LEVELUP");
					}
				}
				if (counter <= 0) {
					startWarmup();
					this.cancel();
				}
				counter--;
			}
		}.runTaskTimer(plugin, 20L, 20L);
	}

	/**
	 * Every player is moved to a random spawn and given the kit. Their lobby hologram is removed,
	 * and one game is added to their stats before the ten-second warmup.
	 */
	public void startWarmup() {
		state = GameState.WARMUP;
		sign();
		for (final Player p : getPlayers()) {
			p.teleport(getSpawn());
			clearPlayer(p);
			giveItems(p);
			destroyHologram(p);
			Stats.addGame(p);
		}
		final GameStartEvent e = new GameStartEvent(this);
		Bukkit.getPluginManager().callEvent(e);
		new BukkitRunnable() {

			int counter = 10;

			@Override
			public void run() {
				// If at most one player is left, stop() is called. It sets stop, and the check
				// just below then clears the flag and ends this task within the same tick.
				if (getPlayers().size() <= 1) {
					stop();
				}
				if (stop) {
					stop = false;
					this.cancel();
					return;
				}
				for (final Player p : getPlayers()) {
					p.setLevel(counter);
				}
				if (counter <= 0) {
					startGame();
					this.cancel();
				}
				counter--;
			}
		}.runTaskTimer(plugin, 20L, 20L);
	}

	/**
	 * A single scoreboard and objective serve all players in this round. The length of the round
	 * in seconds comes from the "time" config value.
	 */
	public void startGame() {
		state = GameState.RUNNING;
		sign();
		final ScoreboardManager manager = Bukkit
				.getScoreboardManager();
		final Scoreboard board = manager.getNewScoreboard();
		final Objective objective = board.registerNewObjective("RageGames",
				"Dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		new BukkitRunnable() {

			int counter = plugin.getConfig()
					.getInt("time");

			@Override
			public void run() {
				// The stop flag is checked before the player count. A stop() made from elsewhere
				// is therefore taken up and cleared here on the next tick.
				if (stop) {
					stop = false;
					this.cancel();
					return;
				}
				if (getPlayers().size() <= 1) {
					stop();
					this.cancel();
					return;
				}
				for (final Player p : getPlayers()) {
					p.setLevel(counter);
					if (plugin.getConfig().getBoolean(
							"scoreboard")) {
						// Example: counter 125 gives minutes 2 and seconds 5, shown as "2:05".
						final int minutes = counter / 60;
						final int seconds = counter % 60;
						objective.setDisplayName(Messages
								.msg("timer", minutes
										+ ":"
										+ (seconds < 10 ? "0"
												+ seconds
												: seconds)));
						for (final Player k : getPlayers()) {
							String dpname = ChatColor
									.stripColor(k.getDisplayName());
							// A name longer than 14 characters is cut to its first 13. A name of
							// exactly 14 characters is kept as it is.
							if (dpname.length() > 14) {
								dpname = dpname
										.substring(
												0,
												13);
							}
							objective.getScore(
									ChatColor.AQUA
											+ dpname)
									.setScore(
											getPoints(k));
						}
						p.setScoreboard(board);
					}
				}
				// When time runs out, stop() sets the flag and this task cancels itself. The flag
				// stays set until startWaiting resets it.
				if (counter <= 0) {
					stop();
					this.cancel();
				}
				counter--;
			}
		}.runTaskTimer(plugin, 20L, 20L);
	}

	@SuppressWarnings("deprecation")
	public void leave(final Player p) {
		if (!getPlayers().contains(p)) {
			Messages.error(p,
					"notingame");
			return;
		}
		final ArenaLeaveEvent e = new ArenaLeaveEvent(p,
				this);
		Bukkit.getPluginManager().callEvent(e);

		clearPlayer(p);
		// The state is cleared before it is restored, so nothing from the arena carries over. The
		// saved location is then used and dropped.
		giveInventory(p); // Also includes potion effects
		p.teleport(loc.get(p));
		loc.remove(p);
		p.setScoreboard(Bukkit
				.getScoreboardManager().getMainScoreboard());
		destroyHologram(p);
		// The player is removed before the broadcast, so the one leaving gets "youleft" and not
		// "playerleft".
		players.remove(p);
		for (final Player p2 : getPlayers()) {
			Messages
					.info(p2,
							"playerleft",
							ChatColor.stripColor(p.getDisplayName()));
		}
		Messages.info(p, "youleft");
		sign();
		if (plugin.getConfig().getBoolean("bungeecord.enable")) {
			toServer(p);
		}
	}

	/**
	 * To Bungeecord Server
	 * 
	 * @param p
	 */
	@SuppressWarnings("deprecation")
	private void toServer(final Player p) {
		// Sends the player to another server through the BungeeCord plugin-message channel, using
		// the "Connect" subchannel followed by the target server name.
		if (!Main.online) {
			return;
		}
		final String targetServer = plugin.getConfig().getString(
				"bungeecord.lobby");
		// A lobby of "none" or an empty name counts as not configured and only produces an error
		// message.
		if (targetServer.equalsIgnoreCase("none") || targetServer.isEmpty()) {
			Messages.error(p, "berror");
			return;
		}
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(b);
		try {
			out.writeUTF("Connect");
			out.writeUTF(targetServer);
			p.sendPluginMessage(plugin, "BungeeCord",
					b.toByteArray());
		} catch (final Exception e) {
			Messages.error(p, "berror");
			Main.instance.error(e);
		}
	}

	/**
	 * Returns three slots in sort order. A slot stays null when there are fewer players, and all
	 * stay null if sorting throws. The sort reorders this game's players list in place.
	 */
	public Player[] getHighest() {
		// Slots follow the order MyComparator gives. With two players, ranking[2] stays null.
		final Player[] ranking = new Player[3];
		try {
			Collections.sort(getPlayers(), new MyComparator());
		} catch (final Exception e) {
			return ranking;
		}
		for (int i = 0; i < players.size() && i < 3; i++) {
			ranking[i] = players.get(i).getPlayer();
		}
		return ranking;
	}

	@SuppressWarnings("deprecation")
	public void stop() {
		// The flag is set first, so any running countdown or round task ends on its next tick.
		stop = true;
		Player w1;
		Player w2;
		Player w3;
		if (state == GameState.RUNNING) {
			state = GameState.RESTARTING;
			sign();
			final Player[] highest = getHighest();
			w1 = highest[0];
			w2 = highest[1];
			w3 = highest[2];
			// Only first place gets a win and a bonus of 150 through Points. Up to three ranks are
			// announced to every player.
			if (w1 != null) {
				Stats.addWin(w1);
				Points.addPoints(w1, 150);
			}
			for (final Player p2 : getPlayers()) {
				if (w1 != null) {
					Messages.info(
							p2,
							"rank",
							"➊",
							ChatColor.stripColor(w1.getDisplayName()),
							getPoints(w1));
				}
				if (w2 != null) {
					Messages.info(
							p2,
							"rank",
							"➋",
							ChatColor.stripColor(w2.getDisplayName()),
							getPoints(w2));
				}
				if (w3 != null) {
					Messages.info(
							p2,
							"rank",
							"➌",
							ChatColor.stripColor(w3.getDisplayName()),
							getPoints(w3));
				}
			}
		}
		state = GameState.RESTARTING;
		sign();
		// Points are cleared only after the ranks have been announced with them. The removal
		// affects only this arena's players in the shared map.
		points.keySet().removeAll(players);
		// The loop goes over online players and not over players, because leave removes entries
		// from players while this loop is running.
		for (final Player p : Bukkit.getOnlinePlayers()) {
			if (players.contains(p)) {
				leave(p);
			}
		}
		for (final TempBlock tb : glass) {
			tb.reset();
		}
		glass.clear();

		// The arena passes through RESTARTING and then returns to WAITING in the same call. If
		// "bungeecord.stop" is set, the whole server shuts down instead.
		state = GameState.WAITING;
		sign();
		if (plugin.getConfig().getBoolean(
				"bungeecord.stop")) {
			Bukkit.shutdown();
		}
	}

	public void sign() {
		SignManager.updateSign(this);
	}

	public int getPoints(final Player p) {
		// Returns 0 for null and for players with no entry. For example, getHighest slots that
		// stay empty show 0.
		if (p != null) {
			if (points.containsKey(p)) {
				return points.get(p);
			}
		}
		return 0;
	}

	public void remove() {
		// The arena is stopped first, so its players are restored. Then the whole "games.<name>"
		// section is deleted, because set with an empty key addresses the section itself.
		stop();
		set("", null);
	}

	public void addSpawn(final Location loc, final Player p) {
		// Takes the lowest free number, starting at 1. With spawns 1, 2 and 4 saved, the new spawn
		// becomes 3, which fills the gap.
		int i = 1;
		while (true) {
			if (!contains("spawns." + i)) {
				break;
			}
			i++;
		}
		set("spawns." + i + ".x", loc.getX());
		set("spawns." + i + ".y", loc.getY());
		set("spawns." + i + ".z", loc.getZ());
		set("spawns." + i + ".yaw", loc.getYaw());
		set("spawns." + i + ".pitch",
				loc.getPitch());
		set("spawns." + i + ".world", loc.getWorld()
				.getName());
		Messages.success(p, "addspawn", i);
		// Called only for its side effect: it promotes UNREADY to WAITING once the lobby, max and
		// spawn 1 all exist.
		isReady();
		sign();
	}

	public void removeSpawn(final String key, final Player p) {
		if (contains("spawns." + key)) {
			set("spawns." + key, null);
			Messages.success(p, "spawnremoved");
			// isReady only promotes state and never lowers it. Removing spawn 1 therefore leaves
			// an arena that is already WAITING in WAITING.
			isReady();
			sign();
		} else {
			Messages.error(p, "nospawn", key);
		}
	}

	/**
	 * Needs at least one saved spawn. With no spawns section the section lookup is null, and with
	 * an empty one nextInt(0) throws. A world that is not loaded gives a Location whose world is
	 * null.
	 */
	public Location getSpawn() {
		final ArrayList<Location> spawns = new ArrayList<Location>();
		final Random rand = new Random();
		for (final String key : plugin.getData()
				.getConfigurationSection(
						"games." + getName() + ".spawns")
				.getKeys(false)) {
			final double x = getDouble("spawns." + key + ".x");
			final double y = getDouble("spawns." + key + ".y");
			final double z = getDouble("spawns." + key + ".z");
			final float yaw = getFloat("spawns." + key + ".yaw");
			final float pitch = getFloat("spawns." + key + ".pitch");
			final World world = Bukkit.getWorld(getString("spawns."
					+ key + ".world"));
			spawns.add(new Location(world, x, y, z, yaw, pitch));
		}
		return spawns.get(rand.nextInt(spawns.size()));
	}

	/**
	 * The location is stored as separate numbers plus the world name, because getLobby rebuilds it
	 * from those values.
	 */
	public void setLobby(final Location loc, final Player p) {
		final double x = loc.getX();
		final double y = loc.getY();
		final double z = loc.getZ();
		final float yaw = loc.getYaw();
		final float pitch = loc.getPitch();
		final String world = loc.getWorld().getName();
		set("lobby.x", x);
		set("lobby.y", y);
		set("lobby.z", z);
		set("lobby.yaw", yaw);
		set("lobby.pitch", pitch);
		set("lobby.world", world);
		Messages.success(p, "lbset");
		isReady();
		sign();
	}

	public void setHolo(final Location loc, final Player p) {
		final double x = loc.getX();
		final double y = loc.getY();
		final double z = loc.getZ();
		final float yaw = loc.getYaw();
		final float pitch = loc.getPitch();
		final String world = loc.getWorld().getName();
		set("holo.x", x);
		set("holo.y", y);
		set("holo.z", z);
		set("holo.yaw", yaw);
		set("holo.pitch", pitch);
		set("holo.world", world);
		Messages.success(p, "holoset");
	}

	/**
	 * Returns null when no hologram position is set. updateHologram relies on that null to skip
	 * display.
	 */
	public Location getHolo() {
		if (!contains("holo")) {
			return null;
		}
		World w;
		double x;
		double y;
		double z;
		float yaw;
		float pitch;
		w = Bukkit.getWorld(getString("holo.world"));
		x = getDouble("holo.x");
		y = getDouble("holo.y");
		z = getDouble("holo.z");
		yaw = getFloat("holo.yaw");
		pitch = getFloat("holo.pitch");
		return new Location(w, x, y, z, yaw, pitch);
	}

	/**
	 * Unlike getHolo, this does not check that the lobby exists. Missing values come back as 0 and
	 * a null world.
	 */
	public Location getLobby() {
		World w;
		double x;
		double y;
		double z;
		float yaw;
		float pitch;
		w = Bukkit.getWorld(getString("lobby.world"));
		x = getDouble("lobby.x");
		y = getDouble("lobby.y");
		z = getDouble("lobby.z");
		yaw = getFloat("lobby.yaw");
		pitch = getFloat("lobby.pitch");
		return new Location(w, x, y, z, yaw, pitch);
	}

	/**
	 * Example: with max and lobby set but only spawn 2 saved, the arena is not ready, because the
	 * check looks for spawn 1 specifically.
	 */
	public boolean isReady() {
		if (!contains("max")) {
			return false;
		}
		if (!contains("lobby")) {
			return false;
		}
		if (!contains("spawns.1")) {
			return false;
		}
		if (state == GameState.UNREADY) {
			state = GameState.WAITING;
		}
		return true;
	}

	public void setMaxPlayers(int i) {
		// Values below 2 are raised to 2. For example, 1 becomes 2, which matches the two-player
		// start in join.
		if (i < 2) {
			i = 2;
		}
		set("max", i);
		isReady();
		sign();
	}

	public int getMax() {
		return getInt("max");
	}

	public ArrayList<Player> getPlayers() {
		return players;
	}

	public String getName() {
		return name;
	}

	private void set(String key, Object value) {
		// An empty key writes the section "games.<name>" itself. Every call saves the data file,
		// so addSpawn saves it six times.
		String path = "games." + getName();
		if (key.length() > 0) {
			path += "." + key;
		}
		plugin.getData().set(path, value);
		plugin.saveData();
	}

	/**
	 * Destroys The Hologram
	 * 
	 * @param p
	 */
	public void destroyHologram(final Player p) {
		// The map entry is removed as well, so a second call does nothing.
		if (holos.containsKey(p)) {
			holos.get(p).destroy();
			holos.remove(p);
		}
	}

	/**
	 * Updates The Hologram
	 * 
	 * @param p
	 */
	public void updateHologram(final Player p) {
		// Any existing hologram is destroyed before a new one is built from the player's current
		// stat lines, so each player has at most one.
		if (getHolo() != null) {
			destroyHologram(p);
			Hologram h = new Hologram(getHolo(), Stats.getLines(p));
			h.display(p);
			holos.put(p, h);
		}
	}

	/**
	 * Registers a temporary block that is reset when the game stops.
	 * 
	 * @param b
	 */
	public void addGlass(TempBlock b) {
		glass.add(b);
	}

	private int getInt(String path) {
		return plugin.getData().getInt("games." + getName() + "."
				+ path);
	}

	private String getString(String path) {
		return plugin.getData().getString("games." + getName() + "."
				+ path);
	}

	@SuppressWarnings("unused")
	private boolean getBoolean(final String path) {
		return plugin.getData().getBoolean("games." + getName() + "."
				+ path);
	}

	private boolean contains(String path) {
		return plugin.getData().contains("games." + getName() + "."
				+ path);
	}

	private double getDouble(String path) {
		return plugin.getData().getDouble("games." + getName() + "."
				+ path);
	}

	private float getFloat(String path) {
		// The value is stored and read as a double, then narrowed to a float for yaw and pitch.
		return (float) plugin.getData().getDouble("games." + getName()
				+ "." + path);
	}
}
