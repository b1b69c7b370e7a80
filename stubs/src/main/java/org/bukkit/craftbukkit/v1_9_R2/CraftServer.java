// Stand-in (stubs/): a small server behind the Bukkit API for RageGames; not CraftBukkit, not Minecraft.
package org.bukkit.craftbukkit.v1_9_R2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Loads every plugin.yml on the class path, keeps the world "world" and the players, fires the
 * events of what players do, and keeps the changed blocks and the players' names in world.yml of
 * its folder.
 */
public class CraftServer implements Server {

	private final File folder;
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<UUID, String> names = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboards = new ScoreboardManager();
	private final Messenger messenger = new Messenger();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, String> permissions = new HashMap<>();
	private boolean stopped;

	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print("[CONSOLE] " + ChatColor.stripColor(message));
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	public CraftServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	/**
	 * Loads the world file, then creates and enables the plugins.
	 */
	public void start() throws IOException {
		Bukkit.setServer(this);
		folder.mkdirs();
		loadWorld();
		// Plugins come from every plugin.yml on the class path, unlike CraftBukkit, which loads
		// plugin jars from the plugins folder; a plugin whose main class cannot be created or is
		// no JavaPlugin is skipped with a message.
		List<URL> ymls = Collections.list(CraftServer.class.getClassLoader().getResources("plugin.yml"));
		for (URL url : ymls) {
			PluginDescriptionFile d;
			try (InputStream in = url.openStream()) {
				d = new PluginDescriptionFile(in);
			}
			try {
				JavaPlugin plugin = (JavaPlugin) Class.forName(d.getMain()).getDeclaredConstructor().newInstance();
				plugin.init(d, new File(folder, "plugins/" + d.getName()), url);
				pluginManager.addPlugin(plugin);
				for (PluginCommand c : plugin.getCommands().values()) {
					commands.put(c.getName().toLowerCase(), c);
					for (String alias : c.getAliases())
						commands.put(alias.toLowerCase(), c);
				}
				permissions.putAll(d.getPermissions());
			} catch (ReflectiveOperationException | ClassCastException e) {
				print("Could not load " + d.getName() + ": " + e);
			}
		}
		for (JavaPlugin p : pluginManager.getPlugins()) {
			print("Enabling " + p.getName() + " v" + p.getDescription().getVersion());
			pluginManager.enablePlugin(p);
		}
		print("Done: " + pluginManager.getPlugins().size() + " plugins");
	}

	/**
	 * Disables the plugins in reverse order, then saves the world. Once only.
	 */
	public void stop() {
		if (stopped)
			return;
		stopped = true;
		List<JavaPlugin> list = new ArrayList<>(pluginManager.getPlugins());
		Collections.reverse(list);
		for (JavaPlugin p : list) {
			print("Disabling " + p.getName());
			pluginManager.disablePlugin(p);
		}
		try {
			saveWorld();
		} catch (IOException e) {
			print("Could not save the world: " + e);
		}
		print("Server stopped");
	}

	public boolean isStopped() {
		return stopped;
	}

	public void print(String line) {
		out.println(line);
		out.flush();
	}

	/**
	 * The line, the throwable after it, then its stack trace.
	 */
	public void print(String line, Throwable e) {
		print(line + e);
		e.printStackTrace(out);
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public Messenger getMessenger() {
		return messenger;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboards;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public World getWorld() {
		return world;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public Player getPlayer(String name) {
		// Only an exact name, case ignored, is found in this stub; the real getPlayer(String) also
		// matches an online player whose name starts with the given text.
		return players.get(name.toLowerCase());
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayer(name);
		if (p != null)
			return p;
		for (Map.Entry<UUID, String> e : names.entrySet())
			if (e.getValue().equalsIgnoreCase(name))
				return getOfflinePlayer(e.getKey(), e.getValue());
		return getOfflinePlayer(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player p : players.values())
			if (p.getUniqueId().equals(id))
				return p;
		return getOfflinePlayer(id, names.get(id));
	}

	private OfflinePlayer getOfflinePlayer(final UUID id, final String name) {
		return new OfflinePlayer() {
			@Override
			public String getName() {
				return name;
			}

			@Override
			public UUID getUniqueId() {
				return id;
			}

			@Override
			public Player getPlayer() {
				return null;
			}
		};
	}

	/**
	 * A permission that plugin.yml gives everybody.
	 */
	public boolean isDefaultPermission(String node) {
		return "true".equals(permissions.get(node));
	}

	public void callEvent(Event e) {
		pluginManager.callEvent(e);
	}

	public Player join(String name, String locale) {
		Player p = new CraftPlayer(world.getSpawnLocation(), name, locale);
		players.put(name.toLowerCase(), p);
		names.put(p.getUniqueId(), name);
		world.addEntity(p);
		PlayerJoinEvent e = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
		callEvent(e);
		broadcast(e.getJoinMessage());
		return p;
	}

	public void quit(Player p) {
		PlayerQuitEvent e = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game");
		callEvent(e);
		players.remove(p.getName().toLowerCase());
		world.removeEntity(p);
		broadcast(e.getQuitMessage());
	}

	private void broadcast(String message) {
		if (message != null && !message.isEmpty())
			print("[all] " + ChatColor.stripColor(message));
	}

	/**
	 * A line that starts with "/" is a command (PlayerCommandPreprocessEvent first), anything else
	 * is shown to all players.
	 */
	public void chat(Player p, String text) {
		if (!text.startsWith("/")) {
			// Plain chat goes straight to the broadcast with no chat event, unlike a real server,
			// which first fires AsyncPlayerChatEvent so plugins can change or cancel it.
			broadcast("<" + p.getName() + "> " + text);
			return;
		}
		PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, text);
		callEvent(e);
		if (!e.isCancelled())
			dispatchCommand(p, text.substring(1));
	}

	/**
	 * Runs a command line without its slash; the executor gets the label as typed.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand c = commands.get(words[0].toLowerCase());
		if (c == null || c.getExecutor() == null || !c.getPlugin().isEnabled()) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		try {
			// The executor is called directly, so the command's permission is never tested and a
			// false result sends no usage text, both of which PluginCommand.execute does in
			// Bukkit.
			return c.getExecutor().onCommand(sender, c, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			// A thrown error is printed and gives false in this stub, where Bukkit wraps it in a
			// CommandException.
			print("Command /" + line + " threw ", e);
			return false;
		}
	}

	/**
	 * Fires the damage event; unless it is cancelled the damage is taken from health, and at 0 the
	 * player dies and respawns at the world spawn.
	 */
	public void damage(Player p, double amount, Entity damager, DamageCause cause) {
		EntityDamageEvent e = damager == null ? new EntityDamageEvent(p, cause, amount)
				: new EntityDamageByEntityEvent(damager, p, cause, amount);
		callEvent(e);
		if (e.isCancelled()) {
			print("damage to " + p.getName() + " cancelled");
			return;
		}
		if (damager instanceof Projectile)
			damager = (Entity) ((Projectile) damager).getShooter();
		if (damager instanceof Player)
			p.setKiller((Player) damager);
		double health = p.getHealth() - e.getDamage();
		if (health > 0) {
			p.setHealth(health);
			print(p.getName() + " health " + health);
			return;
		}
		p.setHealth(0);
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack i : p.getInventory().getContents())
			if (i.getType() != Material.AIR)
				drops.add(i);
		PlayerDeathEvent d = new PlayerDeathEvent(p, drops, p.getLevel(),
				p.getName() + (p.getKiller() != null ? " was slain by " + p.getKiller().getName() : " died"));
		callEvent(d);
		broadcast(d.getDeathMessage());
		for (ItemStack i : drops)
			world.dropItem(p.getLocation(), i);
		p.getInventory().clear();
		// Respawn here is immediate, at the world spawn, with no respawn event; in Minecraft the
		// player stays dead until the client asks to respawn, and then PlayerRespawnEvent fires.
		p.teleport(world.getSpawnLocation());
		p.setHealth(p.getMaxHealth());
		p.setKiller(null);
		print(p.getName() + " respawned at the world spawn");
	}

	public void tick() {
		scheduler.tick();
		for (Entity e : world.getEntities())
			e.tick();
	}

	public void ping() {
		// The message and the limit of 20 players are fixed in this stub, where a real server
		// takes them from its configuration.
		ServerListPingEvent e = new ServerListPingEvent("A Minecraft Server", players.size(), 20);
		callEvent(e);
		print("motd: " + ChatColor.stripColor(e.getMotd()) + " | players " + e.getNumPlayers() + "/" + e.getMaxPlayers());
	}

	private void loadWorld() {
		YamlConfiguration w = YamlConfiguration.loadConfiguration(new File(folder, "world.yml"));
		ConfigurationSection blocks = w.getConfigurationSection("blocks");
		if (blocks != null)
			for (String key : blocks.getKeys(false)) {
				String[] xyz = key.split(",");
				ConfigurationSection b = blocks.getConfigurationSection(key);
				world.getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])).load(
						Material.valueOf(b.getString("type")), (byte) b.getInt("data"),
						b.getStringList("lines").toArray(new String[4]), b.getString("owner"),
						SkullType.valueOf(b.getString("skull")), BlockFace.valueOf(b.getString("rotation")));
			}
		ConfigurationSection n = w.getConfigurationSection("names");
		if (n != null)
			for (String id : n.getKeys(false))
				names.put(UUID.fromString(id), n.getString(id));
	}

	private void saveWorld() throws IOException {
		YamlConfiguration w = new YamlConfiguration();
		for (Block b : world.getChangedBlocks()) {
			String key = "blocks." + b.getX() + "," + b.getY() + "," + b.getZ();
			w.set(key + ".type", b.getType().name());
			w.set(key + ".data", b.getData());
			w.set(key + ".lines", Arrays.asList(b.getLines()));
			w.set(key + ".owner", b.getOwner());
			w.set(key + ".skull", b.getSkullType().name());
			w.set(key + ".rotation", b.getRotation().name());
		}
		for (Map.Entry<UUID, String> e : names.entrySet())
			w.set("names." + e.getKey(), e.getValue());
		w.save(new File(folder, "world.yml"));
	}
}
