// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR, PHYSICAL
}
