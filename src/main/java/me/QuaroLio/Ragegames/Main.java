package me.QuaroLio.Ragegames;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import me.QuaroLio.Ragegames.Language.Messages;
import me.QuaroLio.Ragegames.Listeners.CommandListener;
import me.QuaroLio.Ragegames.Listeners.EventListener;
import me.QuaroLio.Ragegames.Manager.CommandManager;
import me.QuaroLio.Ragegames.Manager.GameManager;
import me.QuaroLio.Ragegames.Manager.SignManager;
import me.QuaroLio.Ragegames.Util.MySQL;
import me.QuaroLio.Ragegames.Util.Stats;
import me.QuaroLio.Ragegames.Util.Top10;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main instance;
	/**
	 * Null with file storage. Stats reads it once, so it is set before Stats is first used.
	 */
	public static MySQL sql;
	/**
	 * True while the plugin is enabled; Game.toServer sends nobody to the lobby server otherwise.
	 */
	public static boolean online;

	private File dataFile;
	private FileConfiguration data;

	@Override
	public void onEnable() {
		instance = this;
		saveDefaultConfig();
		dataFile = new File(getDataFolder(), "data.yml");
		data = YamlConfiguration.loadConfiguration(dataFile);
		if (getConfig().getBoolean("mysql.enable")) {
			sql = new MySQL(getConfig().getString("mysql.host"), getConfig().getInt("mysql.port"),
					getConfig().getString("mysql.database"), getConfig().getString("mysql.user"),
					getConfig().getString("mysql.password"));
			// Player is the primary key, so Stats.save can rely on ON DUPLICATE KEY.
			sql.updateSQL("CREATE TABLE IF NOT EXISTS rg_stats (Player VARCHAR(36) PRIMARY KEY, Points INT, Kills INT, Deaths INT, Games INT, Wins INT)");
		}
		getServer().getPluginManager().registerEvents(new EventListener(this), this);
		getServer().getPluginManager().registerEvents(new CommandListener(), this);
		getServer().getPluginManager().registerEvents(new SignManager(), this);
		getCommand("rm").setExecutor(new CommandManager(this));
		getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		GameManager.load();
		Top10.load();
		online = true;
	}

	@Override
	public void onDisable() {
		online = false;
		GameManager.stopGames();
		// Plugins are disabled before players are disconnected, so the quit handler never saves
		// them.
		for (Player p : Bukkit.getOnlinePlayers()) {
			Stats.save(p);
		}
	}

	public FileConfiguration getData() {
		return data;
	}

	public void saveData() {
		try {
			data.save(dataFile);
		} catch (IOException e) {
			error(e);
		}
	}

	public void error(Exception e) {
		Messages.error("error", e);
		getLogger().log(Level.SEVERE, e.toString(), e);
	}
}
