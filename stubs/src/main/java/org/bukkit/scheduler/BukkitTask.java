// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {

	final JavaPlugin owner;
	final Runnable task;
	long due;
	final long period;
	private boolean cancelled;

	BukkitTask(JavaPlugin owner, Runnable task, long due, long period) {
		this.owner = owner;
		this.task = task;
		this.due = due;
		this.period = period;
	}

	public JavaPlugin getOwner() {
		return owner;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
