/*
 * Wraps the external PointsAPI plugin. Each call first checks that the plugin is enabled and
 * otherwise does nothing: adds and removes return false and getPoints returns 0. Successful adds
 * and removes are mirrored into Stats points.
 */
package me.QuaroLio.Ragegames.Util;

import me.QuaroLio.PointsAPI.PointsAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Points {

	public static boolean addPoints(Player p, int points) {
		if(checkPointsAPI()) {
			((PointsAPI) Bukkit.getPluginManager().getPlugin("PointsAPI")).addPoints(p, points);
			// The Stats mirror only runs when PointsAPI is enabled, so both totals move together.
			Stats.addPoints(p, points);
			return true;
		}
		return false;
	}
	
	public static int getPoints(Player p) {
		if(checkPointsAPI())
			return ((PointsAPI) Bukkit.getPluginManager().getPlugin("PointsAPI")).getPoints(p);
		else return 0;
	}
	
	public static boolean removePoints(Player p, int points) {
		// Balance check: with 10 points, removing 15 returns false and changes nothing; with
		// PointsAPI disabled the balance reads 0, so any positive amount fails here.
		if(getPoints(p) < points) {
			return false;
		}
		if(checkPointsAPI()) {
			((PointsAPI) Bukkit.getPluginManager().getPlugin("PointsAPI")).removePoints(p, points);
			// Stats only has an add method, so the amount is passed negated.
			Stats.addPoints(p, points * -1);
			return true;
		}
		return false;
	}
	
	public static boolean checkSystem() {
		return checkPointsAPI();
	}
	
	public static boolean checkPointsAPI() {
		return Bukkit.getPluginManager().isPluginEnabled("PointsAPI");
	}
	
}
