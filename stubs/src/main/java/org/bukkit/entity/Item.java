// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item extends Entity {

	public Item(Location location, ItemStack item) {
		super(location);
	}

	/**
	 * Moves by its velocity with gravity until the block under it is solid.
	 */
	@Override
	public void tick() {
		if (isOnGround()) {
			setVelocity(new Vector(0, 0, 0));
			return;
		}
		location.add(getVelocity());
		setVelocity(getVelocity().add(new Vector(0, -0.04, 0)));
		if (isOnGround())
			location = new Location(getWorld(), location.getX(), Math.floor(location.getY()), location.getZ());
	}
}
