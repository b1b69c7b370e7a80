// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED
}
