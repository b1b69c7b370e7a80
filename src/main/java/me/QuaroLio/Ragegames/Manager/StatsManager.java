/*
 * Keeps per-player counters for games played, wins, kills, deaths and points in stats.yml in the
 * plugin data folder, under paths like kills.<uuid>. The file is loaded once into a static
 * configuration when the class is first used, so Main.instance must be set by then. Getters read
 * that in-memory copy. Each add method reads the current value, adds the amount and rewrites the
 * whole file, and checkStats seeds zeros for a new player.
 */
package me.QuaroLio.Ragegames.Manager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.QuaroLio.Ragegames.Language.Messages;
import me.QuaroLio.Ragegames.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class StatsManager {
	
	private static Main plugin = Main.instance;
	
	static File file = new File(plugin.getDataFolder() + "/stats.yml");
    private static FileConfiguration stats = YamlConfiguration.loadConfiguration(file);
	
    /**
     * Builds five lines in a fixed order, each a label localized for viewer p, then ": &e" and the
     * value for target; 3 kills gives the kills label followed by ": &e3".
     */
    public static String[] getStats(UUID target, Player p){
    	String[] stats = new String[5];
    	stats[0] = Messages.msg(p, "playedgames") + ": &e" + getPlayedGames(target);
    	stats[1] = Messages.msg(p, "wins") + ": &e" + getWins(target);
    	stats[2] = Messages.msg(p, "kills") + ": &e" + getKills(target);
    	stats[3] = Messages.msg(p, "deaths") + ": &e" + getDeaths(target);
    	stats[4] = Messages.msg(p, "points") + ": &e" + getAlltimePoints(target);
    	return stats;
    }    
    
	public static int getPlayedGames(UUID target){
		// getInt returns 0 when the path is absent, so unknown players read as zero without
		// checkStats.
		return stats.getInt("games." + target);
	}
	
	public static int getWins(UUID target){
		return stats.getInt("wins." + target);
	}
	
	public static int getKills(UUID target){
		return stats.getInt("kills." + target);
	}
	
	public static int getDeaths(UUID target){
		return stats.getInt("deaths." + target);
	}
	
	public static int getAlltimePoints(UUID target){
		return stats.getInt("points." + target);
	}
	
	/**
	 * A negative amount subtracts. If saving fails, the error goes to plugin.error and the
	 * in-memory value keeps the change.
	 */
	public static void addPlayedGames(Player p, int amount){
		UUID id = p.getUniqueId();
		stats.set("games." + id, getPlayedGames(id) + amount);
		try {
			stats.save(file);
		} catch (IOException e) {
			plugin.error(e);
		}
	}
	
	public static void addWins(Player p, int amount){
		UUID id = p.getUniqueId();
		stats.set("wins." + id, getWins(id) + amount);
		try {
			stats.save(file);
		} catch (IOException e) {
			plugin.error(e);
		}
	}
	
	public static void addKills(Player p, int amount){
		UUID id = p.getUniqueId();
		stats.set("kills." + id, getKills(id) + amount);
		try {
			stats.save(file);
		} catch (IOException e) {
			plugin.error(e);
		}
	}
	
	public static void addDeaths(Player p, int amount){
		UUID id = p.getUniqueId();
		stats.set("deaths." + id, getDeaths(id) + amount);
		try {
			stats.save(file);
		} catch (IOException e) {
			plugin.error(e);
		}
	}
	
	public static void addAlltimePoints(Player p, int amount){
		UUID id = p.getUniqueId();
		stats.set("points." + id, getAlltimePoints(id) + amount);
		try {
			stats.save(file);
		} catch (IOException e) {
			plugin.error(e);
		}
	}

	public static void checkStats(Player p) {
		UUID id = p.getUniqueId();
		// Only the games path is tested, so a player who already has a games entry keeps all other
		// entries as they are.
		if(!stats.contains("games." + id)){
			stats.set("games." + id, 0);
			stats.set("wins." + id, 0);
			stats.set("deaths." + id, 0);
			stats.set("kills." + id, 0);
			stats.set("points." + id, 0);
			try {
				stats.save(file);
			} catch (IOException e) {
				plugin.error(e);
			}
		}
	}	
}
