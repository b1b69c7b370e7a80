// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs tasks on server ticks; time only moves when the server ticks. A delay of 0 means the next
 * tick.
 */
public class BukkitScheduler {

	private long tick;
	private final List<BukkitTask> tasks = new ArrayList<>();

	public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 0);
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, -1);
	}

	public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(plugin, task, tick + Math.max(1, delay), period);
		tasks.add(t);
		return t;
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (BukkitTask t : tasks)
			if (t.owner == plugin)
				t.cancel();
	}

	public void tick() {
		tick++;
		for (BukkitTask t : new ArrayList<>(tasks)) {
			if (!t.isCancelled() && t.due <= tick) {
				try {
					t.task.run();
				} catch (Throwable e) {
					Bukkit.getServer().print("Task of " + t.owner.getName() + " threw ", e);
				}
				if (t.period > 0)
					t.due += t.period;
				else
					t.cancel();
			}
		}
		tasks.removeIf(BukkitTask::isCancelled);
	}
}
