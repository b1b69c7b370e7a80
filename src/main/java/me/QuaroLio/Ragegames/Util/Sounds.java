package me.QuaroLio.Ragegames.Util;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Sounds {

	/**
	 * Plays the named sound to the player where he stands. A name the server does not know plays
	 * nothing.
	 */
	public static void sendSound(Player p, String sound) {
		try {
			p.playSound(p.getLocation(), Sound.valueOf(sound), 1, 1);
		} catch (IllegalArgumentException e) {
			return;
		}
	}
}
