// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {

	private double health = 20, maxHealth = 20;
	private int fireTicks;
	private Player killer;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

	public LivingEntity(Location location) {
		super(location);
	}

	protected LivingEntity(Location location, UUID id) {
		super(location, id);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth)
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		health = Math.min(health, maxHealth);
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	/**
	 * Always stores the effect, replacing any of the same type, and returns true (addPotionEffects
	 * below likewise always returns true); in Bukkit an existing effect of that type is kept and
	 * false is returned unless force is set.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean addPotionEffects(Collection<PotionEffect> list) {
		for (PotionEffect e : list)
			addPotionEffect(e);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}
}
