// Stand-in (stubs/) for the PointsAPI plugin, which is not served: a balance per player, kept in its config.yml.
package me.QuaroLio.PointsAPI;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PointsAPI extends JavaPlugin {

	@Override
	public void onDisable() {
		saveConfig();
	}

	public int getPoints(Player p) {
		return getConfig().getInt("points." + p.getUniqueId());
	}

	public void addPoints(Player p, int points) {
		getConfig().set("points." + p.getUniqueId(), getPoints(p) + points);
	}

	public void removePoints(Player p, int points) {
		addPoints(p, -points);
	}
}
