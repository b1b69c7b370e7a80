// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {

	private boolean visible = true, marker;

	public ArmorStand(Location location) {
		super(location);
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isMarker() {
		return marker;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setGravity(boolean gravity) {
		// no stand-in entity but a dropped item falls
	}

	public void setMarker(boolean marker) {
		this.marker = marker;
	}
}
