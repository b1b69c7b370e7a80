// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.event;

/**
 * Handlers run in this order, LOWEST first.
 */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
