// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {

	private final ProjectileSource shooter;
	private boolean onGround;

	public Projectile(Location location, ProjectileSource shooter) {
		super(location);
		this.shooter = shooter;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}

	@Override
	public boolean isOnGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}
}
