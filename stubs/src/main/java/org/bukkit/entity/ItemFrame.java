// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.entity;

import org.bukkit.Location;

public class ItemFrame extends Entity {

	public ItemFrame(Location location) {
		super(location);
	}
}
