// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Entity {

	protected Location location;
	private final UUID id;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean dead;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
	private String customName;

	public Entity(Location location) {
		this(location, UUID.randomUUID());
	}

	protected Entity(Location location, UUID id) {
		this.location = location.clone();
		this.id = id;
	}

	public UUID getUniqueId() {
		return id;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location loc) {
		location = loc.clone();
		return true;
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector v) {
		velocity = v.clone();
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
		getWorld().removeEntity(this);
	}

	public boolean isOnGround() {
		return location.clone().add(0, -0.01, 0).getBlock().getType().isSolid();
	}

	/**
	 * The other entities of this world in the box of half sizes x, y and z around this one.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> list = new ArrayList<>();
		for (Entity e : getWorld().getEntities())
			if (e != this && Math.abs(e.location.getX() - location.getX()) <= x
					&& Math.abs(e.location.getY() - location.getY()) <= y
					&& Math.abs(e.location.getZ() - location.getZ()) <= z)
				list.add(e);
		return list;
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		// custom names of the stand-in are always shown
	}

	/**
	 * One server tick of this entity.
	 */
	public void tick() {
	}
}
