// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.entity;

import org.bukkit.Location;

public class Painting extends Entity {

	public Painting(Location location) {
		super(location);
	}
}
