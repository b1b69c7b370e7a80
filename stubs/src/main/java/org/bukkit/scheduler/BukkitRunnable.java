// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	public BukkitTask runTask(JavaPlugin plugin) {
		return task = Bukkit.getScheduler().runTask(plugin, this);
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
		return task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
	}

	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public void cancel() {
		if (task != null)
			task.cancel();
	}
}
